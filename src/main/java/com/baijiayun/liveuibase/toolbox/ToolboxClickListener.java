package com.baijiayun.liveuibase.toolbox;

import android.content.Context;

import java.util.function.Consumer;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallAdminWindow;
import com.baijiayun.liveuibase.toolbox.timer.TimerWindow;

/**
 * What the tool box's tools do in a room screen (a RouterListener), the same in every room: the
 * web page (opened for the room as the teacher opens it, closed for it with its close control), the timer (started for the room), the
 * teacher's answerer, responder, roll call and red packet in the screen's tool windows. The small
 * blackboard, screen share and turntable are the screen's own.
 */
public abstract class ToolboxClickListener implements ToolboxWindow.OnClickListener {
    private final Context context;
    private final Consumer<BaseWindow> showToolWindow, showAnswerer;

    /**
     * showToolWindow shows a tool's window over the room; showAnswerer the screen's one answerer
     * window (the teacher's, or a student's sheet).
     */
    protected ToolboxClickListener(Context context, Consumer<BaseWindow> showToolWindow, Consumer<BaseWindow> showAnswerer) {
        this.context = context;
        this.showToolWindow = showToolWindow;
        this.showAnswerer = showAnswerer;
    }

    private LiveRoom getLiveRoom() {
        return ((RouterListener) context).getLiveRoom();
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onBrowserClick() {
        BrowserWindow browserWindow = new BrowserWindow(context);
        browserWindow.setEditable(true);
        LPWebPageInfoModel page = new LPWebPageInfoModel();
        browserWindow.setOnPageOpenListener(url -> {
            page.url = url;
            page.open = true;
            getLiveRoom().getToolBoxVM().requestOpenWebPage(page);
        });
        browserWindow.setCloseListener(v -> {
            if (page.open) {
                page.open = false;
                getLiveRoom().getToolBoxVM().requestOpenWebPage(page);
            }
            browserWindow.onDestroy();
        });
        showToolWindow.accept(browserWindow);
    }

    @Override
    public void onTimerClick() {
        LPTimerModel timer = new LPTimerModel();
        timer.value = new LPTimerModel.ValueBean();
        timer.value.duration = TimerWindow.DEFAULT_DURATION;
        getLiveRoom().getToolBoxVM().requestTimerStart(timer);
    }

    @Override
    public void onAnswererClick() {
        showAnswerer.accept(new AdminAnswererWindow(context));
    }

    @Override
    public void onResponderClick() {
        showToolWindow.accept(new ResponderWindow(context));
    }

    @Override
    public void onRollCallClick() {
        showToolWindow.accept(new RollCallAdminWindow(context));
    }

    @Override
    public void onRedPacketClick() {
        showToolWindow.accept(new RedPacketPublishWindow(context));
    }
}
