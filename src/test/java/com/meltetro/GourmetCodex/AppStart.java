/*
 * A manual entry point rather than a check: it sends Robolectric's log to standard output, starts
 * the app through AppHost.start and asserts nothing.
 */
package com.meltetro.GourmetCodex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the host would and prints its log:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppHost.start();
    }
}
