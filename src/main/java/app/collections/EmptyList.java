/*
 * A zero-size, read-only list with one shared instance: every index is out of range, and mutators
 * fall through to AbstractList, which throws UnsupportedOperationException.
 */
package app.collections;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The one shared empty list. AbstractList refuses every change to it.
 */
final class EmptyList extends AbstractList implements RandomAccess {
    static final EmptyList INSTANCE = new EmptyList();

    /**
     * Private, so INSTANCE stays the only instance and identity checks against it hold.
     */
    private EmptyList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
