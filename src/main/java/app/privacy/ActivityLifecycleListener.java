/*
 * Receives application-wide activity lifecycle callbacks and forwards create, start, resume, pause
 * and stop to the MainActivityManager held by GameTools. It forwards only for the activity whose
 * package-plus-local-class name matches the manager's configured name, ignoring case. The create
 * callback records the matching activity as the main activity, and the stop callback clears that
 * reference. Save-state and destroy events are ignored. Every event except stop is logged before
 * matching.
 */
package app.privacy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvabex.gametools.GameTools;
import util.Logger;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The full name (package plus local class name) is matched ignoring case, as in the other
        // callbacks; a match records this instance as the main activity before create is
        // dispatched, so listeners can read it.
        String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
        Logger.debug("AML", "Activity %s created.", activityName);

        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        if (activityName.equalsIgnoreCase(manager.activityName)) {
            manager.mainActivity = activity;
            manager.dispatchCreate(savedInstanceState);
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // For example, package "com.x" with local class "ui.Main" gives "com.x.ui.Main", which
        // matches a configured "COM.X.UI.MAIN".
        String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
        Logger.debug("AML", "Activity %s started.", activityName);

        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        if (activityName.equalsIgnoreCase(manager.activityName)) {
            // Start, resume and pause only dispatch; they never change which activity is recorded.
            manager.dispatchStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
        Logger.debug("AML", "Activity %s resumed.", activityName);

        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        if (activityName.equalsIgnoreCase(manager.activityName)) {
            manager.dispatchResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
        Logger.debug("AML", "Activity %s paused.", activityName);

        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        if (activityName.equalsIgnoreCase(manager.activityName)) {
            manager.dispatchPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        if (activityName.equalsIgnoreCase(manager.activityName)) {
            // Dispatching before the reference is cleared leaves mainActivity set while stop
            // listeners run.
            manager.dispatchStop();
            // The identity check matters when a second instance of the same activity was created
            // before this one stopped. The newer instance stays recorded, and only the one being
            // stopped is cleared.
            if (manager.mainActivity == activity) {
                manager.mainActivity = null;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
