package utils;

// The mining values of the running app: HomeActivity saves and restores them, the plan screen
// sets them, the withdraw screen reads the plan and sets the deduction.
public class MiningConfig {

    // counter units added each second; the free plan mines at 1
    public static long miningSpeed = 1;
    // the plan: 0 is the free plan, 1 to 5 a paid plan's level
    public static int miningLevel = 0;
    // when a paid plan ends, in milliseconds; -1 is none
    public static long planExpireTime = -1;
    // an accepted withdrawal, subtracted once by HomeActivity's next tick
    public static long pendingDeduction = 0;
}
