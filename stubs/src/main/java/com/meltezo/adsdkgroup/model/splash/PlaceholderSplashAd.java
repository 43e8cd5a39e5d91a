// Stand-in part of the maker's ad SDK: a splash ad of some network, answered with a plain placeholder that
// renderSplash() puts into the splash container with a "跳过 N" countdown. Show, click, skip and time-over are reported.
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.PlaceholderAd;

public class PlaceholderSplashAd extends CAdSplashData<PlaceholderAd> {

    /**
     * Seconds the splash stays before it reports time-over.
     */
    public static final int COUNTDOWN_SECONDS = 3;

    private Activity activity;
    private TextView skip;
    private int secondsLeft;
    private boolean over;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (over) {
                return;
            }
            // A finished activity ends the countdown quietly: nobody is waiting for the splash.
            if (activity == null || activity.isFinishing()) {
                over = true;
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                over = true;
                notifySplashTimeOver();
                return;
            }
            skip.setText("跳过 " + secondsLeft);
            PlaceholderAd.postDelayed(this, 1000);
        }
    };

    public PlaceholderSplashAd(BaseAdRequestConfig config, String network,
                               AdCallback<? super PlaceholderSplashAd> callback) {
        super(config);
        setAdEntity(new PlaceholderAd(network, "开屏", config));
        PlaceholderAd.deliver(callback, this);
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        if (adEntity == null || activity == null || container == null) {
            notifySplashError("splash container or activity is null");
            return;
        }
        this.activity = activity;
        FrameLayout root = new FrameLayout(activity);
        View body = adEntity.createBody(activity, 0xFFFF7A00, Color.WHITE);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySplashClick();
            }
        });
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        secondsLeft = COUNTDOWN_SECONDS;
        skip = PlaceholderAd.createCornerButton(activity, "跳过 " + secondsLeft, Gravity.TOP | Gravity.END);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (over) {
                    return;
                }
                over = true;
                PlaceholderAd.cancel(tick);
                notifySplashSkip();
            }
        });
        root.addView(skip);

        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        notifySplashShow();
        PlaceholderAd.postDelayed(tick, 1000);
    }

    @Override
    public void destroy() {
        over = true;
        PlaceholderAd.cancel(tick);
        activity = null;
        super.destroy();
    }
}
