/* Stand-in for the store's ad SDK (see MiMoNewSdk): the reward that a watched video gives. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
