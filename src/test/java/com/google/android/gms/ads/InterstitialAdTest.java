/*
 * Checks that each InterstitialAd method reaches the anc it wraps. It reads the private manager
 * field through reflection and compares anc's recorded fields with the values passed in, including
 * how setAdListener fills and clears its two listener slots.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.akl;
import com.google.android.gms.internal.anc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * Extends AdListener and implements akl, so one object can fill both listener slots.
     */
    private static class BothListener extends AdListener implements akl {
    }

    @Test
    public void forwardsEveryCallToAnc() throws Exception {
        InterstitialAd interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
        Field field = InterstitialAd.class.getDeclaredField("manager");
        field.setAccessible(true);
        anc target = (anc) field.get(interstitial);

        interstitial.setAdUnitId("unit-id");
        interstitial.loadAd(new AdRequest.Builder().addTestDevice("device").build());
        RewardedVideoAdListener reward = new RewardedVideoAdListener() {
        };
        interstitial.setRewardedVideoAdListener(reward);
        // Called with true and then false, so the check shows that the last value wins.
        interstitial.a(true);
        interstitial.a(false);
        interstitial.setImmersiveMode(true);
        interstitial.show();
        assertEquals("unit-id", target.adUnitId);
        // anc holds the request's test-device set, which compares equal to a one-element set.
        assertEquals(Collections.singleton("device"), target.request);
        assertSame(reward, target.rewardListener);
        assertFalse(target.aEnabled);
        assertTrue(target.immersiveMode);
        assertEquals(1, target.shows);

        BothListener both = new BothListener();
        interstitial.setAdListener(both);
        assertSame(both, target.listener);
        assertSame(both, target.internalListener);
        // A listener that is not an akl updates the plain slot only.
        interstitial.setAdListener(new AdListener() {
        });
        assertSame("a plain listener leaves the akl slot", both, target.internalListener);
        // Null clears both slots.
        interstitial.setAdListener(null);
        assertNull(target.listener);
        assertNull(target.internalListener);
    }
}
