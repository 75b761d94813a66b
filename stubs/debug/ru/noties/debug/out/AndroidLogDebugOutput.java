// Stand-in for ru.noties.debug's Android log output (not served by any registry here).
package ru.noties.debug.out;

import android.util.Log;

public class AndroidLogDebugOutput implements DebugOutput {

    private final boolean isDebug;

    public AndroidLogDebugOutput(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public void d(String message) {
        Log.d("Debug", message);
    }
}
