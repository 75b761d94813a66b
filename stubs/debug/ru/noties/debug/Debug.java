// Stand-in for ru.noties.debug (not served by any registry here): hands debug messages to its
// outputs, which write them to android.util.Log.
package ru.noties.debug;

import ru.noties.debug.out.DebugOutput;

public final class Debug {

    private static DebugOutput[] outputs = new DebugOutput[0];

    private Debug() {
    }

    public static void init(DebugOutput... debugOutputs) {
        outputs = debugOutputs;
    }

    /**
     * True when any output is in debug mode.
     */
    public static boolean isDebug() {
        for (DebugOutput output : outputs) {
            if (output.isDebug()) {
                return true;
            }
        }
        return false;
    }

    public static void d(Object... args) {
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (message.length() > 0) {
                message.append(", ");
            }
            message.append(arg);
        }
        for (DebugOutput output : outputs) {
            if (output.isDebug()) {
                output.d(message.toString());
            }
        }
    }
}
