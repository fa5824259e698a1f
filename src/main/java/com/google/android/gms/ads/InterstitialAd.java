/*
 * Exposes an interstitial ad as a thin facade over one anc made from the given context: each
 * public method hands its argument straight to a matching anc method, and loadAd passes only the
 * request's set of test-device ids.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.akl;
import com.google.android.gms.internal.anc;

/**
 * Wraps anc and forwards each call to it.
 */
public final class InterstitialAd {
    private final anc manager;

    public InterstitialAd(Context context) {
        this.manager = new anc(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final void show() {
        this.manager.a();
    }

    /**
     * A listener that also implements akl is registered in both roles; a null listener clears the
     * akl slot as well.
     */
    public final void setAdListener(AdListener listener) {
        // The plain AdListener slot is always set, even to null, before the akl slot is decided.
        this.manager.a(listener);
        if (listener != null && (listener instanceof akl)) {
            this.manager.a((akl) listener);
        } else if (listener == null) {
            this.manager.a((akl) null);
        }
    }

    public final void loadAd(AdRequest request) {
        // anc takes the request's test-device id set rather than the AdRequest itself.
        this.manager.a(request.a());
    }

    public final void setRewardedVideoAdListener(RewardedVideoAdListener rewardListener) {
        this.manager.a(rewardListener);
    }

    public final void setAdUnitId(String adUnitId) {
        this.manager.a(adUnitId);
    }

    public final void a(boolean enabled) {
        this.manager.a(enabled);
    }

    public final void setImmersiveMode(boolean enabled) {
        this.manager.b(enabled);
    }
}
