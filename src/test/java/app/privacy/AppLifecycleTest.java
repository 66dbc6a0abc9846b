/*
 * Covers the app's start and activity life cycles. AppHost.start attaches the manifest's content
 * providers before launching MainActivity. Afterwards KeyValueStore can store and read values, and
 * the GameTools activity resolver knows the main activity's class name. The resolver holds
 * MainActivity from creation until it stops and ignores other activities. WXEntryActivity can run
 * through finish and destroy.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.meltetro.GourmetCodex.wxapi.WXEntryActivity;
import com.velvabex.gametools.GameTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    @Test
    public void autoInitOpensTheStoreAndReadsTheMainActivityName() throws Exception {
        AppHost.start();
        KeyValueStore.putBoolean("flag", true);
        assertTrue(KeyValueStore.getBoolean("flag", false));
        assertEquals("com.meltetro.GourmetCodex.MainActivity",
                GameTools.getInstance().getActivityResolver().activityName);
    }

    @Test
    public void mainActivityIsTrackedFromCreateUntilItStops() throws Exception {
        ActivityController<MainActivity> main = AppHost.start();
        MainActivityManager manager = GameTools.getInstance().getActivityResolver();
        assertSame(main.get(), manager.getMainActivity());

        // Another activity's life cycle records nothing.
        Robolectric.buildActivity(WXEntryActivity.class).setup().pause().stop().destroy();
        assertSame(main.get(), manager.getMainActivity());

        // Pausing then stopping clears the record, so getMainActivity is already null after
        // onStop, before any destroy.
        main.pause().stop();
        assertNull(manager.getMainActivity());
    }

    @Test
    public void wxEntryActivityRunsItsWholeLifeCycle() throws Exception {
        AppHost.start();
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // finish comes before the remaining life cycle steps, so that both isFinishing and
        // isDestroyed can be checked at the end.
        wx.get().finish();
        wx.pause().stop().destroy();
        assertTrue(wx.get().isFinishing());
        assertTrue(wx.get().isDestroyed());
    }
}
