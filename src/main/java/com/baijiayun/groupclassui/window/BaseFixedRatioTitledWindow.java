package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.View;

/**
 * A titled window whose content keeps one width-to-height ratio (otherSizeRatio, 16:9 unless a
 * subclass sets it while its view is made) as the user scales it: the height follows the width.
 */
public abstract class BaseFixedRatioTitledWindow extends BaseTitledWindow {

    private static final float DEFAULT_RATIO = 16f / 9;

    /**
     * Width over height of the content; set before the view is made, so it has no initial value
     * here (one would overwrite the subclass's).
     */
    protected float otherSizeRatio;

    public BaseFixedRatioTitledWindow(Context context) {
        super(context);
    }

    private float getRatio() {
        return otherSizeRatio > 0 ? otherSizeRatio : DEFAULT_RATIO;
    }

    @Override
    protected int getScaleWidth(int minHeight) {
        return (int) (minHeight * getRatio());
    }

    @Override
    protected int getScaleHeight(int width, int height) {
        int barsHeight = (rlTitleContainer.getVisibility() == View.GONE ? 0 : rlTitleContainer.getHeight())
                + (rlFooterContainer.getVisibility() == View.GONE ? 0 : rlFooterContainer.getHeight());
        return (int) (width / getRatio()) + barsHeight;
    }
}
