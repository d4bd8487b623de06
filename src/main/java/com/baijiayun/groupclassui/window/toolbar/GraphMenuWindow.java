/*
 * Links the shape menu to the router. Shape picks publish GraphDrawEnable; color picks set
 * IsChangedPaintColor and publish DrawColorChange; width picks publish CustomGraphWidthChange.
 * Palette-wide color changes are subscribed to once the color picker is ready. The default shape
 * reported during base construction is kept and replayed after iRouter is set. onDestroy releases
 * the subscription.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.disposables.Disposable;

public class GraphMenuWindow extends BaseGraphMenuWindow {
    private IRouter iRouter;
    private Disposable disposableOfColorAllChange;
    /**
     * This field has no initializer, and that matters. An explicit "= null" would run after
     * super() returns and would erase the model stored by initDefaultDrawable.
     */
    private OnShapeChangeModel defaultModel;

    public GraphMenuWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;

        // the default shape may have been stored by the super constructor before iRouter was set
        if (defaultModel != null) {
            // The default shape is published once, so subscribers learn the starting shape right
            // after construction.
            onChangeShape(defaultModel);
        }
    }

    @Override
    protected boolean initColorsSelect() {
        boolean initDone = super.initColorsSelect();
        if (initDone) {
            if (disposableOfColorAllChange != null) disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(this::handleColorAllChangeRst);
        }
        // The base's result is returned unchanged, so callers still see whether color setup
        // succeeded.
        return initDone;
    }

    @Override
    protected void initDefaultDrawable(OnShapeChangeModel model) {
        // This only records the model; publishing waits for the constructor.
        this.defaultModel = model;
    }

    @Override
    protected void onChangeShape(OnShapeChangeModel onShapeChangeModel) {
        iRouter.getSubjectByKey(EventKey.GraphDrawEnable).onNext(onShapeChangeModel);
    }

    @Override
    protected void onChangeColor(ColorSelectData colorSelectData) {
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    @Override
    protected void onChangeWidth(WidthSelectData widthSelectData) {
        iRouter.getSubjectByKey(EventKey.CustomGraphWidthChange).onNext(widthSelectData);
    }
    public void onDestroy(){
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }
}
