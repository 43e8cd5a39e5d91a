// Stand-in part of the maker's ad SDK: a banner, feed or template ad of some network, answered with a plain placeholder
// that render() puts into the app's container. Show, click and the dislike ("×") are reported.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class PlaceholderContainerAd extends CAdData<PlaceholderAd> {

    /**
     * Providers pick how to draw an ad by its render type: 3 for templates the network lays out;
     * 0 leaves it to the position's config (SdkAdLoader fills it in).
     */
    public static final int RENDER_BY_CONFIG = 0;
    public static final int RENDER_TEMPLATE = 3;

    private View adView;

    public PlaceholderContainerAd(BaseAdRequestConfig config, String network, String kind, int renderType,
                                  AdCallback<? super PlaceholderContainerAd> callback) {
        super(config);
        setAdEntity(new PlaceholderAd(network, kind, config));
        setRenderType(renderType);
        PlaceholderAd.deliver(callback, this);
    }

    @Override
    public void render(Activity activity, final ViewGroup container) {
        if (adEntity == null || activity == null || container == null) {
            notifyRenderFail();
            return;
        }
        int height = config != null && config.getAdHeight() > 0 ? config.getAdHeight() : 90;
        FrameLayout root = new FrameLayout(activity);
        View body = adEntity.createBody(activity, 0xFFF2F2F2, Color.DKGRAY);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v);
            }
        });
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView dislike = PlaceholderAd.createCornerButton(activity, "×", Gravity.TOP | Gravity.END);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView();
                notifyDislike(0, "不感兴趣");
            }
        });
        root.addView(dislike);

        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PlaceholderAd.dp(activity, height)));
        adView = root;
        notifyShow();
    }

    private void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    @Override
    public void destroy() {
        removeView();
        super.destroy();
    }
}
