// Stand-in for Realm (its AAR loads only on Android): an in-memory store of the called members.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> items;

    RealmQuery(List<E> items) {
        // Copies the list once, so the query and its findAll results are snapshots that later
        // writes never change, unlike Realm, whose query results are live and follow later writes.
        this.items = new ArrayList<>(items);
    }

    static Object read(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + item.getClass());
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        items.removeIf(item -> {
            Object v = read(item, fieldName);
            if (v instanceof Number && value instanceof Number) {
                return ((Number) v).doubleValue() != ((Number) value).doubleValue();
            }
            return !Objects.equals(v, value);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return keep(fieldName, value);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public long count() {
        return items.size();
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E item : items) {
            Number v = (Number) read(item, fieldName);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        return max;
    }
}
