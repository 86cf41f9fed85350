/*
 * Checks the hot start. After a cold start reaches MainActivity, every trip to the background and
 * back shows the hot splash over MainActivity and hides the reward icon while the splash is up.
 * Once the splash is closed, the next return shows it again, and a MainActivity opened anew gets
 * both the icon and the splash.
 */
package com.telsara.boot;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.boot.faker.MainActivity;
import com.telsara.boot.ad.splashAd.HotSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HotStartTest extends AppTest {

    @Test
    public void returnToTheAppShowsTheSplashOverMainEachTime() {
        ActivityController<MainActivity> main = startMain();
        // The icon appears after a 1 s delay, so main-looper time is advanced before the icon is
        // looked for.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNotNull(icon(main.get()));

        // Stop drops the started count to 0, and restart brings it back to 1 while unlocked, which
        // shows the hot splash.
        returnToTheApp(main);
        assertEquals(1, find(main.get(), "YOUR_HOT_SPLASH_PLACEMENT_ID\nhot_splash").size());
        assertNull(icon(main.get()));
        click(main.get(), "Close");
        // Close removes the panel; the splash showing again on the next return proves the lock was
        // let go.
        assertTrue(find(main.get(), "hot_splash").isEmpty());

        returnToTheApp(main);
        assertEquals(1, find(main.get(), "hot_splash").size());
    }

    @Test
    public void aMainScreenOpenedAnewGetsTheIconAndTheSplash() {
        ActivityController<MainActivity> first = startMain();
        returnToTheApp(first);
        click(first.get(), "Close");
        // The new MainActivity is set up before the first one stops, so the count never reaches 0
        // and no splash shows at this point.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNotNull(icon(main.get()));

        returnToTheApp(main);
        assertEquals(1, find(main.get(), "hot_splash").size());
    }

    /** The app goes to the background and comes back; the splash loads on the main looper. */
    private static void returnToTheApp(ActivityController<MainActivity> main) {
        main.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hotSplashActivityFinishesOnClose() {
        startMain();
        // Built directly, HotSplashActivity shows the hot placement itself and finishes on Close.
        HotSplashActivity hot = Robolectric.buildActivity(HotSplashActivity.class).setup().get();
        assertEquals(1, find(hot, "YOUR_HOT_SPLASH_PLACEMENT_ID\nhot_splash").size());
        click(hot, "Close");
        assertTrue(hot.isFinishing());
    }
}
