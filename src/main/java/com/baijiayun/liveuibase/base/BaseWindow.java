package com.baijiayun.liveuibase.base;

import com.baijiayun.groupclassui.base.QueryPlus;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A window of the room screen: a view made once by onCreateView, shown in one of the screen's
 * layers. Its context is the room screen (a RouterListener when it is one). Touches reach
 * onTouchEvent; while allowTouch is false the window keeps them from what lies below. Back and
 * select keys map through KEY_EVENT_ACTIONS. onDestroy drops the subscriptions kept in
 * compositeDisposable and takes the view out of its parent.
 */
public abstract class BaseWindow {

    public enum KeyEventSymbolize {
        SELECT, BACK
    }

    public static final Map<Integer, KeyEventSymbolize> KEY_EVENT_ACTIONS = new HashMap<>();

    static {
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_CENTER, KeyEventSymbolize.SELECT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ENTER, KeyEventSymbolize.SELECT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_BACK, KeyEventSymbolize.BACK);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ESCAPE, KeyEventSymbolize.BACK);
    }

    public interface OnWindowRepositionListener {
        void OnWindowScale(int deltaX, int deltaY);

        void onWindowMove(int disX, int disY);
    }

    protected Context context;
    protected RouterListener routerListener;
    protected View view;
    protected QueryPlus $;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected boolean allowTouch = true;
    protected OnWindowRepositionListener onWindowRepositionListener;
    private boolean needShowShadow;

    public BaseWindow(Context context) {
        this.context = context;
        if (context instanceof RouterListener) {
            routerListener = (RouterListener) context;
        }
        beforeCreateView(context);
        view = onCreateView(context);
        $ = QueryPlus.with(view);
        setNeedShowShadow(needShowShadow);
        view.setOnTouchListener(this::onTouchEvent);
    }

    /**
     * Runs before onCreateView, for what a subclass's view needs first.
     */
    protected void beforeCreateView(Context context) {
    }

    protected abstract View onCreateView(Context context);

    public View getView() {
        return view;
    }

    protected String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    protected String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * Whether the window casts a shadow (set while its view is made).
     */
    protected void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        if (view != null) {
            view.setElevation(needShowShadow ? DisplayUtils.dip2px(context, 4) : 0);
        }
    }

    protected void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The room screen is shown on a television (its RouterViewModel says so): keys move the focus.
     */
    protected boolean isTvMode() {
        return context instanceof ViewModelStoreOwner
                && new ViewModelProvider((ViewModelStoreOwner) context).get(RouterViewModel.class).isTvMode();
    }

    protected void requestFocus() {
        view.requestFocus();
    }

    protected boolean onTouchEvent(View view, MotionEvent event) {
        return !allowTouch;
    }

    public void setOnWindowRepositionListener(OnWindowRepositionListener listener) {
        this.onWindowRepositionListener = listener;
    }

    /**
     * The back key reached this window.
     */
    public void handleBackKey() {
    }

    /**
     * The back key reached a child view: handled as the window's own back key.
     */
    protected boolean handleChildBackKey() {
        handleBackKey();
        return true;
    }

    /**
     * A background in the given colour with the common rounded corners, outlined in the theme's
     * product colour while the view has focus (for key navigation).
     */
    protected Drawable getCommonFocusableDrawable(int color) {
        return getCommonFocusableDrawable(context, color);
    }

    /**
     * The focusable background of getCommonFocusableDrawable(int) for any context (fragments use it too).
     */
    public static Drawable getCommonFocusableDrawable(Context context, int color) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius);
        Drawable normal = new DrawableBuilder().rectangle().solidColor(color).cornerRadius(radius).build();
        Drawable focused = new DrawableBuilder().rectangle().solidColor(color).cornerRadius(radius)
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .build();
        return new StateListDrawableBuilder().focused(focused).normal(normal).build();
    }

    public void onDestroy() {
        compositeDisposable.clear();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
