/*
 * Overlays tappable reward-ad icons on the current activity's window and takes them off again. A
 * lazily created shared instance keeps a weak reference to whichever activity last called
 * getInstance, and every method works on that activity. showLocalIcon adds one icon after a
 * one-second delay. Each icon is a 120 dp square added straight to the decor view, and tapping it
 * opens RewardAdActivity with a key and an ad unit. removeLocalIcon detaches the icons held in the
 * two view fields.
 */
package com.telsara.boot.ad.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsara.boot.R;
import com.telsara.boot.ad.rewardAd.RewardAdActivity;

import java.lang.ref.WeakReference;

import org.trade.saturn.stark.privacy.DPUtil;

/**
 * Singleton that overlays reward-ad icons on an activity's decor view. It holds a weak reference to
 * the activity last passed to getInstance.
 */
public class AddImageViewUtils {
    private static volatile AddImageViewUtils instance = null;
    /**
     * Replaced on every getInstance call. Click listeners read it at click time, so the reward
     * screen starts from the latest activity, which need not be the one showing the icon.
     */
    private WeakReference<Activity> mRef;
    /**
     * Decor view cast to FrameLayout, which Android's window decor view extends, so added children
     * can take FrameLayout gravity and margins.
     */
    private FrameLayout mDecorView;
    /**
     * Only the view from the latest add call is kept here and in mMoreView1, so removeLocalIcon
     * can reach only those.
     */
    private ImageView mMoreView;
    private ImageView mMoreView1;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AddImageViewUtils(Activity activity) {
        mRef = new WeakReference<>(activity);
    }

    /**
     * Creation is double-checked and guarded by the volatile field. The reference update after it
     * sits outside the lock, so with racing callers the last write wins.
     */
    public static AddImageViewUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AddImageViewUtils.class) {
                if (instance == null) {
                    instance = new AddImageViewUtils(activity);
                }
            }
        }
        instance.mRef = new WeakReference<>(activity);
        return instance;
    }

    public void showLocalIcon() {
        if (CommUtils.isAdOpen()) {
            // Delayed one second on the main looper. The activity is looked up when the task runs,
            // not when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Places the icon in the top-left corner, offset 150 dp from the left and 30
                    // dp from the top. The right and bottom margins stay at the default of 0.
                    addRewardIcon1(Gravity.TOP | Gravity.LEFT, 150, 30, 0, 0);
                }
            }, 1000);
        }
    }

    /**
     * Builds a new ImageView on each call and adds it at 120 by 120 dp. A gravity of zero falls
     * back to the right edge, vertically centred. Each margin argument, given in dp, is converted
     * to pixels only when it is nonzero; otherwise the layout default of 0 stays.
     */
    private void addRewardIcon(int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mDecorView = (FrameLayout) mRef.get().getWindow().getDecorView();
        mMoreView = new ImageView(mRef.get());
        mMoreView.setImageResource(R.drawable.icon_airplane);
        if (mDecorView != null && mMoreView != null) {
            if (mMoreView.getParent() != null) {
                ((ViewGroup)mMoreView.getParent()).removeView(mMoreView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DPUtil.dp2px(mRef.get(), 120), DPUtil.dp2px(mRef.get(), 120)
            );

            if (gravity != 0) {
                layoutParams.gravity = gravity;
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }

            if (leftMargin != 0) {
                layoutParams.leftMargin = DPUtil.dp2px(mRef.get(), leftMargin);
            }

            if (topMargin != 0) {
                layoutParams.topMargin = DPUtil.dp2px(mRef.get(), topMargin);
            }

            if (rightMargin != 0) {
                layoutParams.rightMargin = DPUtil.dp2px(mRef.get(), rightMargin);
            }

            if (bottomMargin != 0) {
                layoutParams.bottomMargin = DPUtil.dp2px(mRef.get(), bottomMargin);
            }
            mDecorView.addView(mMoreView, layoutParams);

            mMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRewardVideoAd(mRef.get(), "ClickRocker", "unit_home_game_main_reward_prop");
                }
            });
        }
    }

    /**
     * Same placement rules as addRewardIcon, but with the other drawable, stored in mMoreView1,
     * and a different key and ad unit on click.
     */
    private void addRewardIcon1(int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mDecorView = (FrameLayout) mRef.get().getWindow().getDecorView();
        mMoreView1 = new ImageView(mRef.get());
        mMoreView1.setImageResource(R.drawable.icon_tan_big);
        if (mDecorView != null && mMoreView1 != null) {
            if (mMoreView1.getParent() != null) {
                ((ViewGroup)mMoreView1.getParent()).removeView(mMoreView1);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DPUtil.dp2px(mRef.get(), 120), DPUtil.dp2px(mRef.get(), 120)
            );

            if (gravity != 0) {
                layoutParams.gravity = gravity;
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }

            if (leftMargin != 0) {
                layoutParams.leftMargin = DPUtil.dp2px(mRef.get(), leftMargin);
            }

            if (topMargin != 0) {
                layoutParams.topMargin = DPUtil.dp2px(mRef.get(), topMargin);
            }

            if (rightMargin != 0) {
                layoutParams.rightMargin = DPUtil.dp2px(mRef.get(), rightMargin);
            }

            if (bottomMargin != 0) {
                layoutParams.bottomMargin = DPUtil.dp2px(mRef.get(), bottomMargin);
            }
            mDecorView.addView(mMoreView1, layoutParams);

            mMoreView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRewardVideoAd(mRef.get(), "ClickbuttonPressed", "unit_home_main_reward_prop");
                }
            });
        }
    }

    public void removeLocalIcon() {
        if (CommUtils.isAdOpen()) {
            // Removal goes through runOnUiThread so it runs on the UI thread whatever thread calls
            // this. Nothing happens when ads are off.
            mRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMoreView != null) {
                        if (mMoreView.getParent() != null) {
                            ((ViewGroup) mMoreView.getParent()).removeView(mMoreView);
                        }
                    }
                    if (mMoreView1 != null) {
                        if (mMoreView1.getParent() != null) {
                            ((ViewGroup) mMoreView1.getParent()).removeView(mMoreView1);
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开激励视频广告页面
     */
    private void showRewardVideoAd(Activity activity, String key, String unit) {
        // The extras name a class, method and parameter for RewardAdActivity. key is sent as the
        // parameter and unit as the ad unit.
        Intent intent = new Intent(activity, RewardAdActivity.class);
        intent.putExtra("key_invoke_type", "key_invoke_type_send");
        intent.putExtra("key_invoke_class", "Util");
        intent.putExtra("key_invoke_method", "GetAndroidMsg");
        intent.putExtra("key_invoke_params", key);
        intent.putExtra("key_unit", unit);
        activity.startActivity(intent);
    }
}
