/*
 * Stand-in for the ad SDK, which can't be had here; no ad service is rebuilt. An ad loads on the
 * main looper, or fails when no network is active. Shown, it is a plain panel over the activity
 * that names its placement and scenario: a tap on it reports a click and opens a landing page, and
 * Close reports the reward, then the close, and removes it.
 */
package org.trade.saturn.stark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StarkAd {
    private static final StarkAdListener NONE = new StarkAdListener() {
    };
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mPlacementId;
    private StarkAdListener mListener = NONE;
    private boolean mReady;
    private View mPanel;

    public StarkAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setListener(StarkAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        mHandler.post(() -> {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            mReady = network != null && network.isConnected();
            if (mReady) {
                mListener.onLoaded();
            } else {
                mListener.onError("no active network");
            }
        });
    }

    public void show(final Activity activity, String scenario) {
        FrameLayout panel = new FrameLayout(activity);
        panel.setBackgroundColor(0xFF263238);
        TextView text = new TextView(activity);
        text.setText(mPlacementId + "\n" + scenario);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        panel.addView(text);
        Button close = new Button(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(0xFFFFB300);
        panel.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        panel.setOnClickListener(v -> {
            mListener.onClick();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
        });
        close.setOnClickListener(v -> {
            mListener.onReward();
            mListener.onClose();
            removePanel();
        });
        mPanel = panel;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(panel);
        mListener.onShow();
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = NONE;
        removePanel();
    }

    private void removePanel() {
        if (mPanel != null && mPanel.getParent() != null) {
            ((ViewGroup) mPanel.getParent()).removeView(mPanel);
        }
    }
}
