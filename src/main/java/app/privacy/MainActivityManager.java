/*
 * Holds the configured main-activity name, the currently recorded main activity and a listener
 * set. ActivityLifecycleListener writes mainActivity and calls the dispatch methods when a
 * lifecycle event matches the name. getMainActivity returns whatever was last recorded, which is
 * null before the first matching create and after its stop.
 */
package app.privacy;

import android.app.Activity;
import android.os.Bundle;

import lifecycle.ListenerCheck;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.Logger;

public final class MainActivityManager {

    /**
     * Compared ignoring case against package-plus-local-class names; it is never changed after
     * construction.
     */
    final String activityName;
    final private Set listeners;
    /**
     * Package-private so that ActivityLifecycleListener can set it on create and clear it on stop.
     */
    Activity mainActivity;

    public MainActivityManager(String activityName) {
        listeners = new HashSet();
        this.activityName = activityName;
        Logger.debug("MainActivityManager", "MainActivity name is " + activityName);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    // Listener dispatch: a registered listener has no callable type left and fails here
    void dispatchStart() {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            ListenerCheck.check(iterator.next());
            throw null;
        }
    }

    /**
     * With an empty listener set, this and every other dispatch method returns without any effect.
     */
    void dispatchResume() {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            ListenerCheck.check(iterator.next());
            throw null;
        }
    }

    void dispatchPause() {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            ListenerCheck.check(iterator.next());
            throw null;
        }
    }

    void dispatchStop() {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            ListenerCheck.check(iterator.next());
            throw null;
        }
    }

    void dispatchCreate(Bundle savedInstanceState) {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            ListenerCheck.check(iterator.next());
            throw null;
        }
    }
}
