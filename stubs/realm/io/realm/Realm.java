// Stand-in for Realm (its native engine cannot load on this JVM): an in-memory object store, one
// per file name, kept for the life of the process. Objects handed in are the ones stored, so
// writes made through them are seen, as with managed objects.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps each store in a static map keyed by configuration name, so all instances share it. Unlike
 * Realm, which hands back a cached instance for each thread, getDefaultInstance makes a new Realm
 * on every call.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> files = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> tables;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (files) {
            Map<Class<?>, List<Object>> store = files.get(configuration.name);
            if (store == null) {
                store = new HashMap<>();
                files.put(configuration.name, store);
            }
            tables = store;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Does nothing here, while Realm opens a write transaction and throws IllegalStateException
     * for writes made outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, new ArrayList<>(table(clazz)));
    }

    /**
     * Stores the object, replacing the one with the same primary key.
     */
    public <E> E copyToRealmOrUpdate(E object) {
        // Stores and returns the very object passed, where Realm returns a managed copy.
        List<Object> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        Object id = readField(object, key);
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(readField(table.get(i), key), id)) {
                table.set(i, object);
                return object;
            }
        }
        table.add(object);
        return object;
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    void delete(Object object) {
        table(object.getClass()).remove(object);
    }

    private List<Object> table(Class<?> clazz) {
        if (!configuration.schema.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    static Object readField(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return readField(object, c.getDeclaredField(name));
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    private static Object readField(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
