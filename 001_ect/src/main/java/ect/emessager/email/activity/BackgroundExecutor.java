/*
 * Single process-wide cached thread pool for running tasks off the UI thread; tasks run in
 * parallel with no ordering between them.
 */
package ect.emessager.email.activity;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static BackgroundExecutor instance =  null;
    private final ExecutorService executor;
    
    private BackgroundExecutor() {
      executor = Executors.newCachedThreadPool();
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance; the Application
     * argument plays no part in it.
     */
    public static synchronized BackgroundExecutor getInstance(
            Application context) {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
    
}
