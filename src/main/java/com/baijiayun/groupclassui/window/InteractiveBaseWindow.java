package com.baijiayun.groupclassui.window;

import android.content.Context;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.BaseWindow;

/**
 * A window of the group-class room: a liveuibase BaseWindow that reaches the screen's router (set
 * from the screen once the window's view is made) and queries its view with BaseWindow's `$` (the
 * group-class QueryPlus). The screen tells it when the room is entered or lost (onRoomStatusChange); a presenter
 * given by setBasePresenter is set on the router and subscribed at once, and goes with the window.
 */
public abstract class InteractiveBaseWindow extends BaseWindow {

    protected IRouter iRouter;
    private BasePresenter basePresenter;
    private boolean isDestroy;

    public InteractiveBaseWindow(Context context) {
        super(context);
    }

    /**
     * The router is there before the view is made.
     */
    @Override
    protected void beforeCreateView(Context context) {
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    protected void setBasePresenter(BasePresenter presenter) {
        basePresenter = presenter;
        presenter.setRouter(iRouter);
        presenter.subscribe();
    }

    protected void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    /**
     * Shown as a reminder of the room screen.
     */
    protected void showToastMessage(String message) {
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(message);
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * The room was entered (true) or lost (false); a lost room ends the subscriptions. Returns
     * whether the window is to follow the change (a destroyed window comes back on entering).
     */
    public boolean onRoomStatusChange(boolean isConnected) {
        if (isConnected) {
            isDestroy = false;
        } else {
            unSubscribe();
        }
        return true;
    }

    protected void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        unSubscribe();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        super.onDestroy();
        isDestroy = true;
    }
}
