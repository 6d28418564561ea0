/*
 * Executor that runs each submitted task later on the app's main thread by posting it to a Handler
 * bound to the main Looper.
 */
package app.media.util;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable command) {
        if (command == null) {
            Intrinsics.checkNotNullParameter(command, "command");
            throw null;
        }

        // post queues the task and returns at once, so the command is never run inline, even when
        // execute is called on the main thread.
        this.mainHandler.post(command);
    }
}
