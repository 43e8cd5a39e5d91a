// Stand-in part of the maker's ad SDK (com.meltezo.adsdkgroup), whose per-network ad-serving classes are not in this
// project: the plain placeholder ad that those stand-ins deliver in place of a network's ad, with the plain
// views they show. No network is contacted.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * The ad entity of a placeholder: which network it stands for and which request it answers.
 */
public class PlaceholderAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String network;
    private final String kind;
    private final String adid;

    public PlaceholderAd(String network, String kind, BaseAdRequestConfig config) {
        this.network = network;
        this.kind = kind;
        this.adid = config == null ? null : config.getAdid();
    }

    public String getTitle() {
        return network + kind + "（占位广告）";
    }

    /**
     * Hands the ad to the callback on the main thread, after the request call has returned, as a
     * network answer would arrive.
     */
    public static <A> void deliver(final AdCallback<? super A> callback, final A ad) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoad(ad);
            }
        });
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A plain ad face: the title in the middle and a small "广告" tag in the lower left corner.
     */
    public View createBody(Context context, int background, int textColor) {
        FrameLayout body = new FrameLayout(context);
        body.setBackgroundColor(background);

        TextView title = new TextView(context);
        title.setText(adid == null ? getTitle() : getTitle() + "\n" + adid);
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        body.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView tag = new TextView(context);
        tag.setText("广告");
        tag.setTextColor(Color.WHITE);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setBackgroundColor(0x66000000);
        int pad = dp(context, 2);
        tag.setPadding(pad * 2, pad, pad * 2, pad);
        body.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return body;
    }

    /**
     * A small text button for a corner of the ad (close, skip, countdown).
     */
    public static TextView createCornerButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setBackgroundColor(0x88000000);
        int pad = dp(context, 6);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(pad * 2, pad * 2, pad * 2, pad * 2);
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * A full-screen window over the activity for interstitials and videos.
     */
    public static Dialog createScreen(Activity activity, View content, boolean translucent) {
        Dialog dialog = new Dialog(activity, translucent ? android.R.style.Theme_Translucent_NoTitleBar
                : android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
