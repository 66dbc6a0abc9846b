/*
 * A static null guard: a null value raises a NullPointerException whose message is the given
 * expression text followed by " must not be null".
 */
package app.checks;

public abstract class Validator {
    /**
     * Fails with a NullPointerException that names the expression when its value is null.
     */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
