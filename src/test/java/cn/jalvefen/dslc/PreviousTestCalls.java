package cn.jalvefen.dslc;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before a test's application is set up (and before Robolectric empties the main looper), waits until no other thread runs the
 * app's background work that the test before left running: an OkHttp call of the app or of its xUtils stand-in, an image load. What
 * such work posted to the main looper is then dropped with the rest of the queue, so it can't run in this test.
 */
public class PreviousTestCalls implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // The 30 s cap makes background work that never ends fail this setup instead of hanging
        // the whole run.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        try {
            while (quiet < 2) {   // twice in a row: a queued call may be between two threads
                if (System.currentTimeMillis() > end) throw new IllegalStateException("the test before left app calls running");
                // Any busy scan resets the count, so passing takes two clean scans in a row, about
                // 20 ms apart.
                quiet = busy() ? 0 : quiet + 1;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // The thread running this setup is skipped because its own stack holds
            // cn.jalvefen.dslc frames and would always count as busy.
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement f : t.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("cn.jalvefen.dslc.") || c.startsWith("com.lidroid.") || c.equals("com.squareup.okhttp.Call$AsyncCall")) return true;
            }
        }
        return false;
    }
}
