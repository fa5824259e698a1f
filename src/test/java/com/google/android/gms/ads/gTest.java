package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.internal.akl;
import com.google.android.gms.internal.anc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class gTest {
    private static class BothListener extends a_2 implements akl {
    }

    @Test
    public void forwardsEveryCallToAnc() throws Exception {
        g interstitial = new g(RuntimeEnvironment.getApplication());
        Field field = g.class.getDeclaredField("a");
        field.setAccessible(true);
        anc target = (anc) field.get(interstitial);

        interstitial.a("unit-id");
        interstitial.a(new c_2.a().b("device").a());
        b reward = new b() {
        };
        interstitial.a(reward);
        interstitial.a(true);
        interstitial.a(false);
        interstitial.b(true);
        interstitial.a();
        assertEquals("unit-id", target.adUnitId);
        assertEquals(Collections.singleton("device"), target.request);
        assertSame(reward, target.rewardListener);
        assertFalse(target.aEnabled);
        assertTrue(target.bEnabled);
        assertEquals(1, target.shows);

        BothListener both = new BothListener();
        interstitial.a(both);
        assertSame(both, target.listener);
        assertSame(both, target.internalListener);
        interstitial.a(new a_2() {
        });
        assertSame("a plain listener leaves the akl slot", both, target.internalListener);
        interstitial.a((a_2) null);
        assertNull(target.listener);
        assertNull(target.internalListener);
    }
}
