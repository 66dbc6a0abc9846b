/*
 * Exposes two list factories that forward to SingletonHelper and EmptyListHolder and return their
 * lists unchanged.
 */
package app.collections;

import java.util.List;

public abstract class CollectionHelper extends CollectionsBase {
    public static List singleton(Object o) {
        return SingletonHelper.singleton(o);
    }

    public static List emptyList() {
        return EmptyListHolder.emptyList();
    }
}
