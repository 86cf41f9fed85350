/*
 * Base for the Robolectric tests. Each test begins with the singletons put back by reflection,
 * since static fields live on across tests in one JVM. Helpers then launch the manifest's launcher
 * activity, close the launch splash into MainActivity, pop the intents the app started, cut the
 * network, and find views by text or find the reward icon on the decor view.
 */
package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.boot.faker.MainActivity;
import com.telsara.boot.ad.lifecycle.ActivityLifeCycleManager;
import com.telsara.boot.ad.manager.AdManager;
import com.telsara.boot.ad.splashAd.HotSplashWrapper;
import com.telsara.boot.ad.splashAd.SecondaryActivity;
import com.telsara.boot.ad.utils.AddImageViewUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Starts the app as a launcher does, with the singletons that outlive a test set back. */
public abstract class AppTest {

    /**
     * The lifecycle manager is reset in place rather than nulled: the test's application
     * registered this very instance before the test began, and MainActivity's releaseLock must
     * reach that same one.
     */
    @Before
    public void resetSingletons() throws Exception {
        set(HotSplashWrapper.class, "sInstance", null, null);
        set(AddImageViewUtils.class, "instance", null, null);
        set(AdManager.class, "sInstance", null, null);
        set(ActivityLifeCycleManager.class, "mStartedCount", ActivityLifeCycleManager.getInstance(), 0);
        set(ActivityLifeCycleManager.class, "mLocked", ActivityLifeCycleManager.getInstance(), false);
    }

    /**
     * Writes a private field by reflection; target is null for a static field.
     */
    private static void set(Class<?> type, String name, Object target, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Built by the package manager from the manifest's launcher activity; ColdStartTest checks
     * that it names SecondaryActivity.
     */
    static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.telsara.boot");
    }

    static ActivityController<SecondaryActivity> launch() {
        // setup() runs create, start, post-create, resume and visible, so the splash is fully on
        // screen when this returns.
        return Robolectric.buildActivity(SecondaryActivity.class, launchIntent()).setup();
    }

    /** Cold start through the launch splash's Close; the splash is then stopped and destroyed. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<SecondaryActivity> splash = launch();
        click(splash.get(), "Close");
        // MainActivity is set up while the splash is still started, so the started count goes 1 to
        // 2 and back to 1, never to 0, and no hot splash shows; only afterwards is the splash
        // stopped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        splash.pause().stop().destroy();
        return main;
    }

    /**
     * With no active network, StarkAd's load reports an error instead of onLoaded.
     */
    static void cutNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue of started activities and gives null
        // once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The views over the activity whose text holds the given text. */
    static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // The match is on contained text, ignoring case, so a search for hot_splash also finds a
        // panel text that holds a placement and a scenario.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    static void click(Activity activity, String text) {
        // Clicks the first match; throws IndexOutOfBoundsException when nothing matches.
        find(activity, text).get(0).performClick();
    }

    /** The reward icon that stands on the activity's decor view, or null. */
    static ImageView icon(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, and the icon is known by the
        // drawable resource it was made from.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof ImageView
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.icon_tan_big) {
                return (ImageView) child;
            }
        }
        return null;
    }
}
