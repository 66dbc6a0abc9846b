/*
 * Checks that the app's lifecycle observer logs under the tag _[K]_MLO three times, in order: once
 * at start, once after MainActivity stops, and once when it comes back.
 */
package com.velvabex.gametools.extra;

import static org.junit.Assert.assertEquals;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForegroundBackgroundTest {
    @Test
    public void observerLogsWhenTheAppLeavesAndReturns() throws Exception {
        ActivityController<MainActivity> main = AppHost.start();
        // Stopping the only activity is what sends the app to the background.
        main.pause().stop();
        // ProcessLifecycleOwner reports the stop only after its delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // restart then resume brings the activity back, which produces the third message.
        main.restart().resume();

        assertEquals(Arrays.asList("应用回到前台", "应用退到后台", "应用回到前台"),
                ShadowLog.getLogsForTag("_[K]_MLO").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
