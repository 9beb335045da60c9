/*
 * Checks AdAuthGuard's two entry points under Robolectric. initWithCpk stores the list and cpk in
 * AdConfigHolder without reporting anything. initWithActivity also reports a load event.
 * checkIntent returns false in every case.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.adx.sdk.tracker.report.EventReporter;
import com.lannevel.union.sdk.hz.AdAuthGuard;
import com.lannevel.union.sdk.hz.AdConfigHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs on the native stand-in of "ency", which refuses every check. */
@RunWith(RobolectricTestRunner.class)
public class AdAuthGuardTest {

    @Before
    public void setUp() {
        // Each test first starts the library from the shared test setting.
        Setting.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGuardKeepsTheListAndCpkAndRefuses() {
        AdAuthGuard.initWithCpk("cpk-1");
        assertEquals("bp-list", AdConfigHolder.list);
        assertEquals("cpk-1", AdConfigHolder.mCpk);
        // The cpk-only init logs nothing under EventReporter's tag.
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).isEmpty());
        assertFalse(AdAuthGuard.checkIntent(new Intent(), "a", "b"));

        AdAuthGuard.initWithActivity(Robolectric.buildActivity(Activity.class).get(), "cpk-2");
        // The activity init's first report is the load event, with the cpk printed in map form.
        assertEquals("load {cpk=cpk-2}", ShadowLog.getLogsForTag(EventReporter.TAG).get(0).msg);
        assertFalse(AdAuthGuard.checkIntent(new Intent(), "a", "b"));
    }

    @Test
    public void anEmptyCpkReturnsEarlyWithNothingReported() {
        // An empty cpk is still stored, but nothing is reported and the check still refuses.
        AdAuthGuard.initWithActivity(Robolectric.buildActivity(Activity.class).get(), "");
        assertEquals("", AdConfigHolder.mCpk);
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).isEmpty());
        assertFalse(AdAuthGuard.checkIntent(new Intent(), "a", "b"));
    }
}
