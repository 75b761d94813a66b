// Stand-in for Realm (its native engine cannot load on this JVM): base class of stored models.
package io.realm;

public abstract class RealmObject {
}
