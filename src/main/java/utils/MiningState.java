/*
 * Plain fields serialized with Gson. counter is kept in hundred-millionths of the shown balance,
 * so 150,000,000 shows as 1.50000000.
 */
package utils;

import com.google.gson.annotations.Expose;

// The mining state that HomeActivity saves as JSON under "mining_data" and restores.
public class MiningState {

    @Expose
    public boolean isMining;
    @Expose
    public long counter;
    /**
     * Wall-clock milliseconds of the save; the restore credits the seconds elapsed since then.
     */
    @Expose
    public long savedTime;
    @Expose
    public long endTime;
    @Expose
    public long startTime;
    @Expose
    public long miningSpeed;
    @Expose
    public String marker;
    @Expose
    public int planType;
    @Expose
    public long planExpireTime;
}
