/*
 * Shows the class name, the class-time text and an overall network-quality label with a tinted
 * signal icon. It also opens the settings, help, close and network-detail panels. The window
 * builds its own presenter in the constructor and hands it the router from the base window. Room
 * connection changes then start or stop the presenter's subscriptions. The label reflects
 * whichever direction's worst grade ranks worse, or an unknown state when neither direction has
 * recent stats.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class StatusBarWindow extends InteractiveBaseWindow implements StatusBarContract.View {

    private StatusBarContract.Presenter presenter;

    private NetworkPopuwindow networkPopuwindow;

    public StatusBarWindow(Context context) {
        super(context);
        // The presenter is created here rather than through setPresenter. It receives the router
        // from the base class once the click handlers are wired.
        presenter = new StatusBarPresenter(this, context);
        $.id(R.id.container_status_bar_setting)
                .visible()
                .clicked(v -> presenter.setting());
        $.id(R.id.container_status_bar_close)
                .clicked(v -> {
                    presenter.exit();
                });

        $.id(R.id.container_status_bar_help)
                .clicked(v -> {
                    presenter.help();
                });
        // The signal icon and the status text open the same panel.
        $.id(R.id.container_status_bar_class_signal)
                .clicked(
                        v -> {
                            showNetworkStatePanel();
                        }
                );
        $.id(R.id.container_status_bar_network_status)
                .clicked(v -> {
                    showNetworkStatePanel();
                });
        // The bar starts in the unknown state until stats arrive.
        showResetStatusBarText();
        presenter.setRouter(iRouter);
    }

    private void showNetworkStatePanel() {
        // Created on first use and reused after that, and always anchored to the signal icon.
        if (networkPopuwindow == null) {
            networkPopuwindow = new NetworkPopuwindow(context, iRouter);
        }
        networkPopuwindow.show($.id(R.id.container_status_bar_class_signal).view());
    }

    private void updateNetworkStatusLabel(LPConstants.MediaNetworkQuality networkQuality) {
        // Each grade sets matching text and color on the label and applies the same color as a
        // tint on the signal icon. Callers pass only non-null grades, since a switch on null
        // throws.
        switch (networkQuality) {
            case EXCELLENT:
                $.id(R.id.container_status_bar_network_status)
                        .textColor(R.color.bjysc_net_good)
                        .text(R.string.bjysc_net_good);
                ((ImageView) $.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_good)
                );
                break;
            case GOOD:
                $.id(R.id.container_status_bar_network_status)
                        .textColor(R.color.bjysc_net_normal)
                        .text(R.string.bjysc_net_normal);
                ((ImageView) $.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_normal)
                );
                break;
            case BAD:
                $.id(R.id.container_status_bar_network_status)
                        .textColor(R.color.bjysc_net_bad)
                        .text(R.string.bjysc_net_bad);
                ((ImageView) $.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_bad)
                );
                break;
            case TERRIBLE:
                $.id(R.id.container_status_bar_network_status)
                        .textColor(R.color.bjysc_net_terrible)
                        .text(R.string.bjysc_net_terrible);
                ((ImageView) $.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                        ContextCompat.getColor(context, R.color.bjysc_net_terrible)
                );
                break;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_status_bar, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // Acts only when the base class reports a handled change. On connect it subscribes; on
        // disconnect it unsubscribes and resets the bar. The method returns true in every case.
        if (super.onRoomStatusChange(isConnected)) {
            if (isConnected) {
                if (presenter != null) {
                    presenter.subscribe();
                }
            } else if (presenter != null) {
                presenter.unSubscribe();
                showResetStatusBarText();
            }
        }
        return true;
    }

    @Override
    public void setPresenter(StatusBarContract.Presenter presenter) {

    }

    @Override
    public void showClassName(String name) {
        $.id(R.id.container_status_bar_class_name).text(name);
    }

    @Override
    public void showClassTime(String time) {
        TextView timeView = (TextView) $.id(R.id.container_status_bar_class_time).view();
        timeView.setText(time);
        int color;
        // Texts that start with the countdown or overtime label, as the presenter builds them, are
        // shown in the warning color. All other texts use the theme's main text color.
        if (time.startsWith(context.getString(R.string.bjysc_status_bar_distance_from_class))
                || time.startsWith(context.getString(R.string.bjysc_status_bar_overtime))) {
            color = ContextCompat.getColor(context, R.color.bjysc_warning_color);
        } else {
            color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color);
        }
        timeView.setTextColor(color);
    }

    @Override
    public void showUpLinkLossRate(double upLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void showDownLinkLossRate(double downLinkLossRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void showUpVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void showDownVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void showUpAudioBitrate(double audioBitRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void showDownAudioBitrate(double audioBitRate, LPConstants.MediaNetworkQuality mediaNetworkQuality) {

    }

    @Override
    public void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality upWorstQuality, LPConstants.MediaNetworkQuality downWorstQuality) {
        // A null grade means that direction had no stats in its last window. With both null the
        // bar resets; with one null the other grade decides; otherwise the larger getQuality(),
        // the worse grade, wins.
        if (upWorstQuality == null && downWorstQuality == null) {
            showResetStatusBarText();
        } else if (upWorstQuality == null) {
            updateNetworkStatusLabel(downWorstQuality);
        } else if (downWorstQuality == null) {
            updateNetworkStatusLabel(upWorstQuality);
        } else {
            if (upWorstQuality.getQuality() > downWorstQuality.getQuality()) {
                updateNetworkStatusLabel(upWorstQuality);
            } else {
                updateNetworkStatusLabel(downWorstQuality);
            }
        }
    }

    @Override
    public void showResetStatusBarText() {
        ((TextView) $.id(R.id.container_status_bar_network_status)
                .text("--")
                .view()).setTextColor(ContextCompat.getColor(context, R.color.bjysc_net_unknown));
        // The placeholder class-time text does not start with either warning label, so it takes
        // the theme color.
        showClassTime(context.getString(R.string.bjysc_status_bar_class_time));
        ((ImageView) $.id(R.id.container_status_bar_class_signal).view()).setColorFilter(
                ContextCompat.getColor(context, R.color.bjysc_net_unknown)
        );
    }
}
