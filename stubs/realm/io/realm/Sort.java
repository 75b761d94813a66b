// Stand-in for Realm (its native engine cannot load on this JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
