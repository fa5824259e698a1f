package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.akl;
import com.google.android.gms.internal.anc;

/**
 * Wraps anc and forwards each call to it.
 */
public final class g {
    private final anc a;

    public g(Context context) {
        this.a = new anc(context);
        u.a(context, "Context cannot be null");
    }

    public final void a() {
        this.a.a();
    }

    /**
     * A listener that also implements akl is registered in both roles; a null listener clears the
     * akl slot as well.
     */
    public final void a(a_2 listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof akl)) {
            this.a.a((akl) listener);
        } else if (listener == null) {
            this.a.a((akl) null);
        }
    }

    public final void a(c_2 request) {
        this.a.a(request.a());
    }

    public final void a(b rewardListener) {
        this.a.a(rewardListener);
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void a(boolean enabled) {
        this.a.a(enabled);
    }

    public final void b(boolean enabled) {
        this.a.b(enabled);
    }
}
