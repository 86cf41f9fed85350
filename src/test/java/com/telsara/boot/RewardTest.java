/*
 * Checks the reward path. The icon on MainActivity starts RewardAdActivity with a Unity call in
 * its extras, the video shows under the unit those extras name, and Close sends the call to the
 * game and finishes. An empty cache, a non-send invoke type and a failed load are covered too.
 */
package com.telsara.boot;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.boot.faker.MainActivity;
import com.telsara.boot.ad.manager.AdManager;
import com.telsara.boot.ad.rewardAd.RewardAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AppTest {

    /** The intent that a tap on the reward icon starts, 1 s after MainActivity opens. */
    private static Intent tapRewardIcon() {
        MainActivity main = startMain().get();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // The click only starts an activity, so the intent is read back for the tests to check or
        // to build RewardAdActivity from.
        icon(main).performClick();
        return nextStarted();
    }

    private static RewardAdActivity showRewardAd(Intent intent) {
        // Robolectric does not launch started activities itself, so the intent is turned into an
        // activity here.
        return Robolectric.buildActivity(RewardAdActivity.class, intent).setup().get();
    }

    @Test
    public void iconOpensTheRewardAdWithItsExtras() {
        Intent intent = tapRewardIcon();
        assertEquals(RewardAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("key_invoke_type_send", intent.getStringExtra("key_invoke_type"));
        assertEquals("Util", intent.getStringExtra("key_invoke_class"));
        assertEquals("GetAndroidMsg", intent.getStringExtra("key_invoke_method"));
        assertEquals("ClickbuttonPressed", intent.getStringExtra("key_invoke_params"));
        assertEquals("unit_home_main_reward_prop", intent.getStringExtra("key_unit"));
    }

    @Test
    public void rewardVideoSendsTheRewardToTheGameAndFinishes() {
        RewardAdActivity reward = showRewardAd(tapRewardIcon());
        // The video shows under the unit named in key_unit.
        assertEquals(1, find(reward, "YOUR_REWARD_PLACEMENT_ID\nunit_home_main_reward_prop").size());
        click(reward, "Close");
        // The UnityPlayer used in tests logs the call as object.method(params), so this one line
        // proves that all three extras reached UnitySendMessage.
        assertEquals("Util.GetAndroidMsg(ClickbuttonPressed)", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertTrue(reward.isFinishing());
    }

    @Test
    public void rewardVideoLoadsAnewWithoutACacheAndSendsOnlyForSendCalls() {
        Intent intent = tapRewardIcon();
        // Emptying the cache forces getRewardAd to load a fresh ad, which then shows from
        // onLoaded.
        AdManager.getInstance().destroyAllAd();
        // A type other than key_invoke_type_send must still show and close the video but send
        // nothing to the game.
        intent.putExtra("key_invoke_type", "other");
        RewardAdActivity reward = showRewardAd(intent);
        click(reward, "Close");
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
        assertTrue(reward.isFinishing());
    }

    @Test
    public void rewardVideoFinishesWhenItCannotLoad() {
        Intent intent = tapRewardIcon();
        AdManager.getInstance().destroyAllAd();
        // With no cache and no network, the fresh load reports an error during setup, so the
        // activity is already finishing when it returns.
        cutNetwork();
        assertTrue(showRewardAd(intent).isFinishing());
    }
}
