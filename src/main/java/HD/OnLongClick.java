package HD;

import HD.connect.EventConnect;

public class OnLongClick {

    private static OnLongClick instance;

    private volatile Thread thread;

    private volatile boolean touch;

    private final long DELAY_TIME = 700; // 设置长按的时间

    public OnLongClick() {
    }

    public static OnLongClick getInstance() {
        if (instance == null) {
            instance = new OnLongClick();
        }
        return instance;
    }

    /**
     * After 700 ms on a background thread, the action fires only if neither reset() nor a later
     * start() was called meanwhile. Firing then calls reset() itself.
     */
    public void start(final EventConnect e) {
        touch = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DELAY_TIME);
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }
                if (touch && thread == Thread.currentThread()) {
                    e.action();
                    reset();
                }
            }
        });
        thread.start();
    }


    public void reset() {
        touch = false;
        thread = null;
    }


}
