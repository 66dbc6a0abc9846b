/*
 * Wraps one element, which may be null, in an immutable list from Collections.singletonList and
 * passes it to Validator.checkExpression before returning it.
 */
package app.collections;

import java.util.Collections;
import java.util.List;

import app.checks.Validator;

abstract class SingletonHelper {

    public static List singleton(Object o) {
        List list = Collections.singletonList(o);
        Validator.checkExpression(list, "singletonList(element)");
        return list;
    }
}
