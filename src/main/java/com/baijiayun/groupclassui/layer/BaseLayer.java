package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.liveuibase.base.BaseWindow;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A layer of the group-class room screen (liveuibase's layer) with the screen's router: the screen
 * calls init once it is laid out and onRoomStatusChange when the room is entered or lost, which
 * the layer passes on to the windows added to it.
 */
public class BaseLayer extends com.baijiayun.liveuibase.base.BaseLayer {

    protected IRouter router;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<BaseWindow> windows = new ArrayList<>();

    public BaseLayer(Context context) {
        super(context);
        setRouter(context);
    }

    public BaseLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRouter(context);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRouter(context);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setRouter(context);
    }

    private void setRouter(Context context) {
        if (context instanceof RouterListener) {
            router = ((RouterListener) context).getRouter();
        }
    }

    public void init() {
    }

    public void addWindow(BaseWindow window, ViewGroup.LayoutParams layoutParams) {
        if (window.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getView().getParent()).removeView(window.getView());
        }
        addView(window.getView(), layoutParams);
        windows.add(window);
    }

    public void removeWindow(BaseWindow window) {
        if (window == null) {
            return;
        }
        removeView(window.getView());
        windows.remove(window);
    }

    /**
     * Returns whether the layer is to follow the change (it has a router).
     */
    public boolean onRoomStatusChange(boolean isConnected) {
        for (BaseWindow window : new ArrayList<>(windows)) {
            if (window instanceof InteractiveBaseWindow) {
                ((InteractiveBaseWindow) window).onRoomStatusChange(isConnected);
            }
        }
        return router != null;
    }

    /**
     * Whether onDestroy lets go of the router.
     */
    protected boolean isDestroyRouter() {
        return true;
    }

    public void onDestroy() {
        compositeDisposable.clear();
        for (BaseWindow window : new ArrayList<>(windows)) {
            window.onDestroy();
        }
        windows.clear();
        if (isDestroyRouter()) {
            router = null;
        }
    }
}
