// Stand-in for the Google ads SDK's interstitial manager: it keeps what it is handed and shows no ad.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Set;

public final class anc {
    public final Context context;
    public AdListener listener;
    public akl internalListener;
    public Set<String> request;
    public RewardedVideoAdListener rewardListener;
    public String adUnitId;
    public boolean aEnabled;
    public boolean immersiveMode;
    /** How often a() was called; no ad is shown. */
    public int shows;

    public anc(Context context) {
        this.context = context;
    }

    public final void a() {
        this.shows++;
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final void a(akl listener) {
        this.internalListener = listener;
    }

    public final void a(Set<String> request) {
        this.request = request;
    }

    public final void a(RewardedVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(boolean enabled) {
        this.aEnabled = enabled;
    }

    public final void b(boolean enabled) {
        this.immersiveMode = enabled;
    }
}
