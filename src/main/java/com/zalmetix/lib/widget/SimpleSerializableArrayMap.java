package com.zalmetix.lib.widget;

import androidx.collection.SimpleArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A SimpleArrayMap that survives Java serialisation. SimpleArrayMap keeps its arrays in fields that
 * serialisation skips, so the entries are written and read back here, in index order. Keys and
 * values must themselves be serialisable.
 */
public class SimpleSerializableArrayMap<K, V> extends SimpleArrayMap<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        int size = size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeObject(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            put((K) in.readObject(), (V) in.readObject());
        }
    }
}
