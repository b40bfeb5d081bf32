// Stand-in for the mobile ads SDK: the reward that a rewarded ad grants.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
