// Stand-in for Realm (its native engine cannot load on this JVM): names the in-memory store and
// its schema, the classes of the modules' @RealmModule annotations.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    final String name;
    final Set<Class<?>> schema;

    private RealmConfiguration(String name, Set<Class<?>> schema) {
        this.name = name;
        this.schema = schema;
    }

    public static class Builder {
        private final Set<Class<?>> schema = new HashSet<>();

        public Builder(Context context) {
        }

        public Builder modules(Object... modules) {
            for (Object module : modules) {
                schema.addAll(Arrays.asList(module.getClass().getAnnotation(RealmModule.class).classes()));
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration("default.realm", schema);
        }
    }
}
