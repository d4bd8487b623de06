/*
 * Sizes a dialog's window from fractions of the display each time it is shown. Callers chain the
 * setters and addContent or inflateContent before show(). show() first calls super.show() so the
 * window exists. It then sets the width as a fraction of the display width, and the height either
 * to wrap content or to a fraction of the display height.
 */
package com.nj.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.nj.baijiayun.basic.R;

public class CommonDialog extends Dialog {
    /**
     * Defaults are 80% of the display width and 50% of its height.
     */
    private float widthScale = .8f, heightScale = .5f;
    private boolean wrapHeight = false;

    public CommonDialog(@NonNull Context context) {
        this(context,R.style.BasicCommonDialog);
    }

    /**
     * For example, a height of 2000 px with the default .5 gives 1000 px; the cast truncates any
     * fraction.
     */
    private int scaleHeight(int h) {
        return (int) (h * heightScale);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonDialog inflateContent(@LayoutRes int layoutId) {
        return addContent(View.inflate(getContext(), layoutId, null));
    }

    /**
     * The view gets full width and its own height; each call adds another view to the window
     * instead of replacing the content.
     */
    public CommonDialog addContent(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().addContentView(view, layoutParams);
        return this;
    }

    public CommonDialog setWrapHeight() {
        this.wrapHeight = true;
        return this;
    }

    public CommonDialog setHeightScale(float heightScale) {
        this.heightScale = heightScale;
        return this;
    }

    public CommonDialog setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        // For example, a 1080 px wide display with the default .8 gives 864 px.
        lp.width = (int) (d.getWidth() * widthScale);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int height = d.getHeight();
        if (wrapHeight) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // A scale above 1 can push the result past the screen. For example, 1.5 on 2000 px
            // gives 3000, and then wrap content is used instead.
            if (metrics.heightPixels < scaleHeight(height)) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = scaleHeight(height);
            }
        }

        // Writing the attributes back after show() resizes the window that is already on screen.
        window.setAttributes(lp);
    }
}
