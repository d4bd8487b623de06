/*
 * Keeps the last chosen width of each line tool and sends it again whenever that tool is taken, so
 * the boards draw with the width last set for the pen or the marker. The constructor seeds both
 * widths. setRouter stores the router and subscribes to DrawWidthChange to track later widths.
 * lineDrawMode sends the width and then opens that tool's menu window, which is built once per
 * tool and reused. destroy drops the subscription and destroys every menu window.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.view.View;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The drawing toolbar's presenter: a line tool taken sends its last width (DrawWidthChange, the
 * tool with it) and opens its width and colour menu at its item; the select tool puts the drawing
 * tools down (ResetToolbarStatus).
 */
public class ToolbarPresenter implements ToolbarContract.ToolbarPresenter {

    /**
     * The widths a line tool starts with: the first of its menu.
     */
    private static final float LINE_WIDTH = 2f;
    /**
     * The marker's starting width, four times the pen's.
     */
    private static final float MARKER_WIDTH = 8f;

    private final ToolbarContract.ToolbarView view;
    /**
     * Keyed by the tool's SelectSrc and filled for both tools from construction on, so
     * lineDrawMode always finds a width to send.
     */
    private final Map<BaseUIConstant.SelectSrc, WidthSelectData> lastWidths = new EnumMap<>(BaseUIConstant.SelectSrc.class);
    private final Map<DrawLineMode, DrawWidthSettingWindow> widthWindows = new EnumMap<>(DrawLineMode.class);
    private IRouter router;
    private Disposable disposableOfWidth;

    public ToolbarPresenter(ToolbarContract.ToolbarView view) {
        this.view = view;
        lastWidths.put(BaseUIConstant.SelectSrc.Brush, new WidthSelectData(BaseUIConstant.SelectSrc.Brush, LINE_WIDTH));
        lastWidths.put(BaseUIConstant.SelectSrc.Marker, new WidthSelectData(BaseUIConstant.SelectSrc.Marker, MARKER_WIDTH));
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
        // subscribe disposes any earlier subscription first, so calling setRouter again leaves a
        // single width listener, on the new router.
        subscribe();
    }

    @Override
    public void subscribe() {
        if (disposableOfWidth != null) {
            disposableOfWidth.dispose();
        }
        // Any WidthSelectData on DrawWidthChange, whoever sends it, becomes the remembered width
        // of the tool it names.
        disposableOfWidth = router.getSubjectByKey(EventKey.DrawWidthChange).ofType(WidthSelectData.class)
                .subscribe(data -> lastWidths.put(data.getSelectSrc(), data));
    }

    @Override
    public void selectMode(boolean select) {
        // false is ignored; only taking the select tool resets the toolbar.
        if (select) {
            router.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
        }
    }

    @Override
    public void lineDrawMode(List list) {
        DrawLineMode mode = (DrawLineMode) list.get(0);
        // Any mode but MARKER_MODE counts as the pen. For example, taking the marker before any
        // width change sends WidthSelectData(Marker, 8).
        BaseUIConstant.SelectSrc src = mode == DrawLineMode.MARKER_MODE ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush;
        router.getSubjectByKey(EventKey.DrawWidthChange).onNext(lastWidths.get(src));
        // A third element means the tool is taken without opening its menu.
        if (list.size() > 2) {
            return;
        }
        View anchor = (View) list.get(1);
        DrawWidthSettingWindow widthWindow = widthWindows.get(mode);
        // One window per tool, made on first use with the toolbar view's context and kept for
        // later shows.
        if (widthWindow == null) {
            widthWindow = new DrawWidthSettingWindow(mode == DrawLineMode.MARKER_MODE, view.getView().getContext(), router);
            widthWindows.put(mode, widthWindow);
        }
        widthWindow.show(anchor);
    }

    @Override
    public void destroy() {
        if (disposableOfWidth != null) {
            disposableOfWidth.dispose();
        }
        for (DrawWidthSettingWindow widthWindow : widthWindows.values()) {
            widthWindow.dismiss();
            widthWindow.onDestroy();
        }
        // Cleared so that a later lineDrawMode builds fresh windows instead of showing destroyed
        // ones.
        widthWindows.clear();
    }
}
