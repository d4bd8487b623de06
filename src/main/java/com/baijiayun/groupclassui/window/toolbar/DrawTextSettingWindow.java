/*
 * Links the shared text-drawing settings popup to the router. Color picks set the
 * IsChangedPaintColor flag and publish DrawColorChange, and size picks publish DrawTextSizeChange.
 * Palette-wide color updates from DrawColorAllChange are fed back into the base class once its
 * color picker reports that it is initialized. onDestroy must be called to release that
 * subscription.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import io.reactivex.disposables.Disposable;

public class DrawTextSettingWindow extends BaseDrawTextSettingWindow {
    IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public DrawTextSettingWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
    }

    @Override
    protected boolean initColorsSelect() {
        // It subscribes only after the base reports that initialization is done. Any earlier
        // subscription is disposed first, so repeated initialization keeps exactly one listener.
        // Only String payloads pass ofType.
        boolean initDone = super.initColorsSelect();
        if (initDone) {
            if (disposableOfColorAllChange != null) disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(this::handleColorAllChangeRst);
        }
        return initDone;
    }


    @Override
    protected void onChangeColor(ColorSelectData colorSelectData) {
        // The flag is stored before the color is emitted, so subscribers that read it while
        // handling the event see true.
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    @Override
    protected void onChangeTextSize(int textSize) {
        iRouter.getSubjectByKey(EventKey.DrawTextSizeChange).onNext(textSize);
    }

    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }

    @Override
    public void show(View anchor) {
        super.show(anchor);
        if (iRouter != null) {
            // Showing the window also tells listeners that text drawing is enabled. That signal is
            // skipped if no router was given.
            iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
        }
    }
}
