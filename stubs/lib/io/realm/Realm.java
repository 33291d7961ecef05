// Stand-in for Realm (its AAR loads only on Android): an in-memory store of the called members.
// One process-wide store; it keeps a copy of each object given, as Realm does.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Realm INSTANCE = new Realm();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing, where Realm's init sets the library up and getDefaultInstance throws until it
     * has been called.
     */
    public static void init(Context context) {
    }

    /**
     * Gives one object for all threads, where Realm gives each thread its own instance.
     */
    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    private synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * If the transaction throws, the changes made so far stay in place, where Realm cancels the
     * transaction.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (this) {
            transaction.execute(this);
        }
    }

    /**
     * Empty, as commitTransaction is: writes work with no transaction open, where Realm throws
     * outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) table(clazz));
    }

    public synchronized <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        if (findByKey(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = createObject(clazz);
        Field key = primaryKey(clazz);
        if (key != null) {
            try {
                key.set(object, primaryKeyValue);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmModel> E copyToRealm(E object) {
        E copy = (E) createObject(object.getClass());
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                try {
                    f.set(copy, f.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copy;
    }

    public synchronized <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object existing = findByKey(object.getClass(), RealmQuery.read(object, key.getName()));
            if (existing != null) {
                table(object.getClass()).remove(existing);
            }
        }
        return copyToRealm(object);
    }

    /**
     * Gives back the stored objects themselves, so a change to them changes the store, where Realm
     * returns unmanaged copies.
     */
    public synchronized <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copy = new ArrayList<>();
        for (E object : objects) {
            copy.add(object);
        }
        return copy;
    }

    public synchronized <E extends RealmModel> E copyFromRealm(E object) {
        return object;
    }

    public synchronized void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    public synchronized void deleteAll() {
        tables.clear();
    }

    synchronized void remove(Object object) {
        table(object.getClass()).remove(object);
    }

    private Object findByKey(Class<?> clazz, Object value) {
        Field key = primaryKey(clazz);
        if (key == null) {
            return null;
        }
        for (Object item : table(clazz)) {
            Object v = RealmQuery.read(item, key.getName());
            if (v != null && v.equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}
