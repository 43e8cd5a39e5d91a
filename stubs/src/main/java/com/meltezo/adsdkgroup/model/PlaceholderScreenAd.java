// Stand-in part of the maker's ad SDK: an interstitial of some network, answered with a plain placeholder that
// renderScreen() shows as a card over the activity. Show, click and close (the "×" or Back) are reported.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class PlaceholderScreenAd extends CAdData<PlaceholderAd> {

    private Dialog screen;

    public PlaceholderScreenAd(BaseAdRequestConfig config, String network,
                               AdCallback<? super PlaceholderScreenAd> callback) {
        super(config);
        setAdEntity(new PlaceholderAd(network, "插屏", config));
        PlaceholderAd.deliver(callback, this);
    }

    @Override
    public void renderScreen(Activity activity) {
        if (adEntity == null || activity == null || activity.isFinishing()) {
            notifyRenderFail();
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x99000000);

        int width = PlaceholderAd.dp(activity, config != null && config.getAdWidth() > 0 ? config.getAdWidth() : 300);
        int height = PlaceholderAd.dp(activity, config != null && config.getAdHeight() > 0 ? config.getAdHeight() : 450);
        FrameLayout card = new FrameLayout(activity);
        View body = adEntity.createBody(activity, Color.WHITE, Color.DKGRAY);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
            }
        });
        card.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = PlaceholderAd.createCornerButton(activity, "×", Gravity.TOP | Gravity.END);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        card.addView(close);
        root.addView(card, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        screen = PlaceholderAd.createScreen(activity, root, true);
        // Back closes the interstitial like its "×" does.
        screen.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                close();
            }
        });
        screen.show();
        notifyShow();
    }

    private void close() {
        if (screen == null) {
            return;
        }
        if (screen.isShowing()) {
            screen.dismiss();
        }
        screen = null;
        notifyClose();
    }

    @Override
    public void destroy() {
        if (screen != null && screen.isShowing()) {
            screen.dismiss();
        }
        screen = null;
        super.destroy();
    }
}
