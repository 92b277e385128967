package evveria;

import android.os.Handler;
import android.os.Looper;

/**
 * Lazily creates one Handler bound to the main looper on the first getMainHandler call, using
 * class-holder initialization.
 */
public abstract class MainHandler {
    private abstract static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.handler;
    }
}
