/*
 * Links the stroke width and color popup to the router. Width picks publish DrawWidthChange. Color
 * picks set IsChangedPaintColor and publish DrawColorChange. Palette-wide color updates are
 * subscribed to once the base color picker is ready. showMarker is passed to the base constructor
 * and also kept in a field. onDestroy releases the subscription.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.disposables.Disposable;

public class DrawWidthSettingWindow extends BaseDrawWidthSettingWindow {
    private IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    private boolean showMarker;

    public DrawWidthSettingWindow(boolean showMarker, Context context, IRouter iRouter) {
        super(showMarker, context);
        this.iRouter = iRouter;
        this.showMarker = showMarker;
    }

    @Override
    protected boolean initColorsSelect() {
        boolean initDone = super.initColorsSelect();
        if (initDone) {
            // The previous subscription is disposed before a new one is made, so calling
            // initColorsSelect again never leaves two listeners.
            if (disposableOfColorAllChange != null) disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(this::handleColorAllChangeRst);
        }
        return initDone;
    }

    @Override
    protected void onChangeWidth(WidthSelectData widthSelectData) {
        // Widths here go out on DrawWidthChange, while the graph menu uses CustomGraphWidthChange,
        // so the two menus drive separate width settings.
        iRouter.getSubjectByKey(EventKey.DrawWidthChange).onNext(widthSelectData);
    }

    @Override
    protected void onChangeColor(ColorSelectData colorSelectData) {
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }
}
