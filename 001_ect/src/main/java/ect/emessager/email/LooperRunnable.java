/*
 * Runs a message loop on its own thread and hands back, through the queue, a Handler bound to that
 * loop, so the starting thread can post work to it.
 */
package ect.emessager.email;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingQueue;

class LooperRunnable implements Runnable {
    private final BlockingQueue queue;
	final MailApp app;
    
    LooperRunnable(MailApp app, BlockingQueue queue) {
		this.app = app;
        this.queue = queue;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            queue.put(new Handler());
        } catch (InterruptedException e) {
            Log.e("ECT_EMAIL", "", e);
        }
        Looper.loop();
    }
}
