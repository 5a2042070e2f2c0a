/*
 * Single-method listener: implementers receive the action code and its result as plain ints.
 */
package shared.common.lib.reader.reward;

/**
 * Hears a reward for listening: the action (1 reward time granted, 2 refreshed, 3 the reward
 * listening ended, 4 / 5 it failed or was left) and its result.
 */
public interface RewardCallback {
    void onRewardResult(int actionType, int result);
}
