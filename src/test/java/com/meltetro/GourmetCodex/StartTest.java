/*
 * Checks that after AppHost.start, the GameTools activity resolver holds the very MainActivity
 * instance that start created, compared by identity.
 */
package com.meltetro.GourmetCodex;

import static org.junit.Assert.assertSame;

import com.velvabex.gametools.GameTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRecordsTheLaunchedMainActivity() throws Exception {
        MainActivity activity = AppHost.start().get();
        assertSame(activity, GameTools.getInstance().getActivityResolver().getMainActivity());
    }
}
