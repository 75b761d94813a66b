// Stand-in for ru.noties.debug's output type (not served by any registry here).
package ru.noties.debug.out;

public interface DebugOutput {

    boolean isDebug();

    void d(String message);
}
