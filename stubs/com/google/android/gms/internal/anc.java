// Stand-in for the Google ads SDK's interstitial manager: it keeps what it is handed and shows no ad.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.reward.b;

import java.util.Set;

public final class anc {
    public final Context context;
    public a_2 listener;
    public akl internalListener;
    public Set<String> request;
    public b rewardListener;
    public String adUnitId;
    public boolean aEnabled;
    public boolean bEnabled;
    /** How often a() was called; no ad is shown. */
    public int shows;

    public anc(Context context) {
        this.context = context;
    }

    public final void a() {
        this.shows++;
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    public final void a(akl listener) {
        this.internalListener = listener;
    }

    public final void a(Set<String> request) {
        this.request = request;
    }

    public final void a(b rewardListener) {
        this.rewardListener = rewardListener;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(boolean enabled) {
        this.aEnabled = enabled;
    }

    public final void b(boolean enabled) {
        this.bEnabled = enabled;
    }
}
