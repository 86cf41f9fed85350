/*
 * Checks the cold start. The launch splash shows its ad and consumes Back. It then starts
 * MainActivity exactly once, whether left by Close, by returning after a tap on the ad, or at once
 * when ads are off or there is no network.
 */
package com.telsara.boot;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.android.boot.faker.MainActivity;
import com.telsara.boot.ad.splashAd.SecondaryActivity;
import com.telsara.boot.ad.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app: the launcher activity of the manifest shows the launch splash. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest extends AppTest {

    @Test
    public void launcherSplashShowsTheAdSwallowsBackAndClosesToMain() {
        // launch() relies on the manifest's launcher being the splash.
        assertEquals(SecondaryActivity.class.getName(), launchIntent().getComponent().getClassName());
        ActivityController<SecondaryActivity> splash = launch();
        // The panel text is placement, a newline, then scenario, so this count shows which
        // placement and scenario the launch splash asked for.
        assertEquals(1, find(splash.get(), "YOUR_SECONDARY_SPLASH_PLACEMENT_ID\nsecondary_splash").size());
        assertEquals(1, find(splash.get(), "Close").size());

        // true from onKeyDown means Back was consumed, and isFinishing staying false shows the
        // splash stayed up.
        assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.get().isFinishing());
        click(splash.get(), "Close");
        assertMainStartedOnce(splash);
    }

    @Test
    public void tapOnTheAdLeadsToMainOnlyOnResume() {
        ActivityController<SecondaryActivity> splash = launch();
        ((View) find(splash.get(), "secondary_splash").get(0).getParent()).performClick();
        // Tapping the panel, which is the text view's parent, opened only the landing page;
        // MainActivity waits until the user comes back.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertNull(nextStarted());

        // The return to the splash (pause, then resume) is what starts MainActivity.
        splash.pause().resume();
        assertMainStartedOnce(splash);
    }

    @Test
    public void adsOffOrNoNetworkLeadToMainAtOnce() {
        // With ads off, a MainActivity built here shows no icon even after its 1 s delay. No
        // restore is needed after the test, because each test's application sets the switch again
        // from R.bool.ad_open.
        CommUtils.setAdOpen(false);
        assertMainStartedOnce(launch());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNull(icon(main));

        CommUtils.setAdOpen(true);
        // Ads on but no network: the splash ad's load fails, and that also leads straight to
        // MainActivity.
        cutNetwork();
        assertMainStartedOnce(launch());
    }

    /**
     * Pops exactly one MainActivity intent and checks the splash is finishing, then tears the
     * splash down and runs 6 s of main-looper time, so a delayed second start would show up as a
     * further intent.
     */
    private static void assertMainStartedOnce(ActivityController<SecondaryActivity> splash) {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6000, MILLISECONDS);
        assertNull(nextStarted());
    }
}
