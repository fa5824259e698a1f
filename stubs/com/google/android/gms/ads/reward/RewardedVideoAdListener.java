// Stand-in for the Google ads SDK's rewarded-video listener type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
