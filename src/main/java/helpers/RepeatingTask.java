/*
 * Reschedules itself one second after each run on the given handler, so it keeps running until it
 * is removed from that handler.
 */
package helpers;

import android.os.Handler;

// A task that, once posted, runs again every second on its handler.
public class RepeatingTask implements Runnable {

    private final Handler handler;

    public RepeatingTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.postDelayed(this, 1000);
    }
}
