package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * A colour chosen in a brush menu, with the menu it was chosen in.
 */
public class ColorSelectData {
    private final BaseUIConstant.SelectSrc selectSrc;
    private final int selectColor;

    public ColorSelectData(BaseUIConstant.SelectSrc selectSrc, int selectColor) {
        this.selectSrc = selectSrc;
        this.selectColor = selectColor;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public int getSelectColor() {
        return selectColor;
    }
}
