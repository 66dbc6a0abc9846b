/*
 * Returns the shared EmptyList.INSTANCE object from every emptyList call.
 */
package app.collections;

import java.util.List;

abstract class EmptyListHolder extends SingletonHelper {

    public static List emptyList() {
        return EmptyList.INSTANCE;
    }
}
