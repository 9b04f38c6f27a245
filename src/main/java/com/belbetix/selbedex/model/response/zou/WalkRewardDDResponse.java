/*
 * Reuses every reward field unchanged for the reply to a walk reward claim.
 */
package com.belbetix.selbedex.model.response.zou;

import com.belbetix.selbedex.model.response.reward.RewardDDResponse;

public class WalkRewardDDResponse extends RewardDDResponse {
}
