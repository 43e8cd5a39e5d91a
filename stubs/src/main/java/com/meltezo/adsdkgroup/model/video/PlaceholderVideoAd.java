// Stand-in part of the maker's ad SDK: a reward or full-screen video of some network, answered with a plain
// placeholder that renderScreen() plays as a full-screen countdown. Show, click, complete, skip (full-screen videos
// only) and close are reported; a reward video can be closed only once it has completed.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.PlaceholderAd;

public class PlaceholderVideoAd extends CAdVideoBase<PlaceholderAd> {

    /**
     * Length of the placeholder video in seconds.
     */
    public static final int VIDEO_SECONDS = 5;

    private final boolean reward;
    private Activity activity;
    private Dialog screen;
    private TextView counter;
    private int secondsLeft;
    private boolean completed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (screen == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                dismiss();
                return;
            }
            secondsLeft--;
            if (secondsLeft > 0) {
                counter.setText(secondsLeft + " 秒");
                PlaceholderAd.postDelayed(this, 1000);
                return;
            }
            completed = true;
            counter.setText("关闭");
            notifyComplete();
        }
    };

    public PlaceholderVideoAd(BaseAdRequestConfig config, String network, boolean reward,
                              AdCallback<? super PlaceholderVideoAd> callback) {
        super(config);
        this.reward = reward;
        setAdEntity(new PlaceholderAd(network, reward ? "激励视频" : "全屏视频", config));
        PlaceholderAd.deliver(callback, this);
    }

    @Override
    public void renderScreen(Activity activity) {
        if (adEntity == null || activity == null || activity.isFinishing()) {
            notifyRenderFail();
            return;
        }
        this.activity = activity;
        FrameLayout root = new FrameLayout(activity);
        View body = adEntity.createBody(activity, Color.BLACK, Color.WHITE);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
            }
        });
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        secondsLeft = VIDEO_SECONDS;
        counter = PlaceholderAd.createCornerButton(activity, secondsLeft + " 秒", Gravity.TOP | Gravity.END);
        counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completed) {
                    close();
                }
            }
        });
        root.addView(counter);
        if (!reward) {
            TextView skip = PlaceholderAd.createCornerButton(activity, "跳过", Gravity.TOP | Gravity.START);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceholderAd.cancel(tick);
                    notifySkip();
                    close();
                }
            });
            root.addView(skip);
        }

        screen = PlaceholderAd.createScreen(activity, root, false);
        screen.setCancelable(false);
        screen.show();
        notifyShow();
        PlaceholderAd.postDelayed(tick, 1000);
    }

    private void close() {
        if (screen == null) {
            return;
        }
        dismiss();
        notifyClose();
    }

    private void dismiss() {
        PlaceholderAd.cancel(tick);
        if (screen != null && screen.isShowing()) {
            screen.dismiss();
        }
        screen = null;
        activity = null;
    }

    @Override
    public void destroy() {
        dismiss();
        super.destroy();
    }
}
