/*
 * A popup with one TextView showing up-link and down-link loss, updated only while shown. show
 * subscribes to the recorder's sent stats and the player's received stats. Dismissing clears both
 * subscriptions. Each update stores its own figure and re-renders the text with the latest value
 * of both.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The status bar's network panel: the packet loss of the stream sent and the mean loss of the
 * streams received, as the room's recorder and player report them while it is shown.
 */
class NetworkPopuwindow extends PopupWindow {
    private final Context context;
    private final IRouter iRouter;
    private final TextView textView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Both start at 0 and are kept between shows, so reopening first shows the last values
     * received.
     */
    private double upLinkLossRate, downLinkLossRate;

    NetworkPopuwindow(Context context, IRouter iRouter) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.iRouter = iRouter;
        textView = new TextView(context);
        int padding = DisplayUtils.dip2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        textView.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(DisplayUtils.dip2px(context, 4))
                .build());
        setContentView(textView);
        setOutsideTouchable(true);
        // A focusable popup that also takes outside touches closes when the user taps outside it.
        setFocusable(true);
        // clear disposes the subscriptions but leaves the composite usable, so show can subscribe
        // again next time.
        setOnDismissListener(compositeDisposable::clear);
    }

    void show(View anchor) {
        showText();
        compositeDisposable.add(iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stats -> {
                    // With video attached, the sent video loss is shown; otherwise the sent audio
                    // loss is shown.
                    upLinkLossRate = iRouter.getLiveRoom().getRecorder().isVideoAttached()
                            ? stats.videoPacketsLostRateSent : stats.audioPacketsLostRateSent;
                    showText();
                }));
        compositeDisposable.add(iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .filter(list -> !list.isEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    double total = 0;
                    for (com.baijiayun.bjyrtcengine.BJYRtcEventObserver.RemoteStreamStats stats : list) {
                        total += stats.receivedVideoLostRate;
                    }
                    // The mean of the received video loss rates: streams at 0.02 and 0.04 give
                    // 0.03.
                    downLinkLossRate = total / list.size();
                    showText();
                }));
        // Subscriptions are made before the popup shows, and the text already holds the stored
        // values.
        showAsDropDown(anchor);
    }

    private void showText() {
        textView.setText(context.getString(R.string.bjysc_network_loss_rate, upLinkLossRate, downLinkLossRate));
    }
}
