/*
 * Reports a fixed default to a callback: not enabled, not updated, status 0.
 */
package app.callback;

public abstract class CallbackNotifier {

    public static void notifyDefault(StatusCallback callback) {
        callback.onStatusChanged(false, false, 0);
    }
}
