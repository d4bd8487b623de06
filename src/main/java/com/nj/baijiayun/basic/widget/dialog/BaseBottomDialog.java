/*
 * Builds a dialog in the BasicCommonBottomDialog style whose window, set up in the constructor,
 * sits at the bottom edge, spans the full width and dims what lies behind it.
 */
package com.nj.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.nj.baijiayun.basic.R;

public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context, R.style.BasicCommonBottomDialog);
        applyWindowStyle();
    }

    private void applyWindowStyle() {
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // FLAG_DIM_BEHIND darkens the activity under the window; how dark depends on the window's
        // dim amount from the style.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


}
