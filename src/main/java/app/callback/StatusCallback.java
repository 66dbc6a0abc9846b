/*
 * Callback contract that receives an enabled flag, an updated flag and an int status.
 */
package app.callback;

public interface StatusCallback {
    void onStatusChanged(boolean enabled, boolean updated, int status);
}
