/*
 * A static guard that throws NullPointerException with a fixed message when a listener is null.
 */
package lifecycle;

public abstract class ListenerCheck {
    /**
     * A registered listener must not be null.
     */
    public static void check(Object listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
    }
}
