// Stand-in for the host's hidden platform interface, gone from newer Android but needed by
// Fresco 1.3.0's Fresco.initialize; on the test class path only.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
