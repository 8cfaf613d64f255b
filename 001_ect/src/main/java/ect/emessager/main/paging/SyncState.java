/*
 * Plain mutable record of one sync run: an item count, pause, progress, finish and cancel flags,
 * three timestamps, a refresh flag and an account name. Only increment and hasAccountName do more
 * than read or write a field, and nothing synchronises access.
 */
package ect.emessager.main.paging;

public class SyncState {

    private int count;
    private long lastSyncTime; 
    
    private boolean paused;
    private boolean inProgress;
    
    private long lastCheckTime;
    private boolean needsRefresh;
    private long lastUpdateTime;
    
    private boolean finished;
    private boolean cancelled;
    private String accountName;
    
    /**
     * Shared limits exposed as public static fields; this class reads neither of them.
     */
    public static int MAX_ITEMS = 20; 
    
    public static int MAX_RETRIES = 10; 
    

    /**
     * Leaves every field at its default: 0, false or null.
     */
    public SyncState(){
        
    }
    
    /**
     * Sets the count. The three flags assigned here already default to false, and cancelled and
     * needsRefresh stay false as well.
     */
    public SyncState(int count){
        this.count = count;
        this.paused = false; 
        this.inProgress = false;
        this.finished = false;
    }
    
    /**
     * Adds one with no bound, so at Integer.MAX_VALUE the count wraps to Integer.MIN_VALUE.
     */
    public void increment(){
        this.count = this.count+1;
    }
    
    public int getCount(){
        return this.count;
    }
    
    public void setCount(int count){
        this.count = count;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    
    /**
     * Returns false for null or whitespace-only names such as "  ", while " work " counts as set.
     */
    public boolean hasAccountName() {
        return accountName != null && !accountName.trim().equals("");
    }
    
}
