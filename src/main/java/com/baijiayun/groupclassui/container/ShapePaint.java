/*
 * Keeps one drawing state and changes it only from router events subscribed in the constructor and
 * observed on the main thread. The state is the edit mode, the erase flag, the shape type, the
 * selected source, per-source colours and doodle widths, the custom width and the text size. Each
 * change goes to the registered listeners in registration order; a newly registered board reads
 * the current state through the getters instead. Picking a tool goes through useTool, which turns
 * erase off and restores that source's colour (and pen or marker width) before switching the edit
 * mode to ShapeMode. onDestroy ends the subscriptions and drops the listeners together.
 */
package com.baijiayun.groupclassui.container;

import android.graphics.Color;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The paint of the boards: what the drawing toolbar and its menus choose (router events) made into
 * an edit mode, a shape type, a colour, line widths and a text size, told to every board that
 * registered (a board reads the paint it starts with from the getters). Each tool (pen, marker, shape, text)
 * keeps its own colour; a tool chosen brings its colour back.
 */
public class ShapePaint {

    /**
     * Boards implement this; the router-driven calls arrive on the main thread in the order the
     * setters and useTool run, and may repeat a value that did not change.
     */
    public interface IShapePaintListener {
        void onShapeEditModeChange(LPConstants.PPTEditMode mode);

        void onShapeTypeChange(LPConstants.ShapeType shapeType);

        /**
         * Sent on every tool pick with the picked source's stored colour, even if unchanged; on a
         * colour pick for the current source; and on DrawColorAllChange.
         */
        void onShapeColorChange(int shapeColor);

        /**
         * Sent on each DrawWidthChange, and whenever the pen or marker is picked, with that
         * source's stored width.
         */
        void onShapeDoodleStrokeWidthChange(float width);

        /**
         * Sent only on CustomGraphWidthChange; picking a tool never resends it, so boards keep the
         * last value heard.
         */
        void onShapeCustomStrokeWidthChange(float scale);

        /**
         * Sent only on DrawTextSizeChange.
         */
        void onShapeTextSizeChange(int textSize);

        /**
         * The eraser was taken up (true) or put down.
         */
        default void onShapeEraseModeChange(boolean eraseMode) {
        }

        /**
         * The text being written on the board was given its last text.
         */
        void onSendDrawTextConfirmed(String shapeId, String recoverText);
    }

    /**
     * What getShapeColor returns for a source that never had a colour stored.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#1795FF");

    private final IRouter router;
    /**
     * Kept in registration order, without duplicates (see registerShapePaintListener).
     */
    private final List<IShapePaintListener> listeners = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A source missing here paints in DEFAULT_COLOR; DrawColorChange fills one entry,
     * DrawColorAllChange every entry.
     */
    private final Map<BaseUIConstant.SelectSrc, Integer> colors = new EnumMap<>(BaseUIConstant.SelectSrc.class);
    /**
     * The constructor seeds Brush and Marker, the two keys useTool and getDoodleStrokeWidth read;
     * DrawWidthChange may add other sources, which only that event's own loop reports.
     */
    private final Map<BaseUIConstant.SelectSrc, Float> doodleWidths = new EnumMap<>(BaseUIConstant.SelectSrc.class);
    /**
     * The paint starts as the pen: Normal mode, Doodle shape, Brush source, width 2.
     */
    private LPConstants.PPTEditMode editMode = LPConstants.PPTEditMode.Normal;
    private boolean eraseMode;
    private LPConstants.ShapeType shapeType = LPConstants.ShapeType.Doodle;
    private BaseUIConstant.SelectSrc selectSrc = BaseUIConstant.SelectSrc.Brush;
    /**
     * The graph line width; changed only by CustomGraphWidthChange.
     */
    private float customStrokeWidth = 2f;
    private int textSize = 24;

    public ShapePaint(IRouter router) {
        this.router = router;
        // Starting widths are pen 2 and marker 8, seeded before subscribe so every handler finds
        // them.
        doodleWidths.put(BaseUIConstant.SelectSrc.Brush, 2f);
        doodleWidths.put(BaseUIConstant.SelectSrc.Marker, 8f);
        subscribe();
    }

    private void subscribe() {
        // A width pick also picks its tool: Marker maps to MarkerDoodle, every other source to
        // Doodle. Example: the marker set to 12 stores Marker=12, then useTool sends the marker's
        // colour, width 12 and ShapeMode.
        disposables.add(router.getSubjectByKey(EventKey.DrawWidthChange).ofType(WidthSelectData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Stored first so the width lookup inside useTool already sees the new value.
                    doodleWidths.put(data.getSelectSrc(), data.getSelectWidth());
                    useTool(data.getSelectSrc(), data.getSelectSrc() == BaseUIConstant.SelectSrc.Marker
                            ? LPConstants.ShapeType.MarkerDoodle : LPConstants.ShapeType.Doodle);
                    // This loop also reaches sources other than Brush and Marker, for which
                    // useTool sends no width.
                    for (IShapePaintListener listener : listeners) {
                        listener.onShapeDoodleStrokeWidthChange(data.getSelectWidth());
                    }
                }));
        // A shape chosen in the shape menu selects the Graph source with that shape type.
        disposables.add(router.getSubjectByKey(EventKey.GraphDrawEnable).ofType(BaseGraphMenuWindow.OnShapeChangeModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> useTool(BaseUIConstant.SelectSrc.Graph, model.getShapeType())));
        // Only stored and announced; the tool, the mode and the colour stay as they are.
        disposables.add(router.getSubjectByKey(EventKey.CustomGraphWidthChange).ofType(WidthSelectData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    customStrokeWidth = data.getSelectWidth();
                    for (IShapePaintListener listener : listeners) {
                        listener.onShapeCustomStrokeWidthChange(customStrokeWidth);
                    }
                }));
        // A colour is always stored for its source but announced only when that source is the
        // current tool. Example: with the pen active, a red marker pick is stored silently and
        // announced when the marker is picked next.
        disposables.add(router.getSubjectByKey(EventKey.DrawColorChange).ofType(ColorSelectData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    colors.put(data.getSelectSrc(), data.getSelectColor());
                    if (data.getSelectSrc() == selectSrc) {
                        for (IShapePaintListener listener : listeners) {
                            listener.onShapeColorChange(data.getSelectColor());
                        }
                    }
                }));
        disposables.add(router.getSubjectByKey(EventKey.DrawColorAllChange).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> {
                    // Every source, including those never picked, so any later tool pick restores
                    // this colour.
                    for (BaseUIConstant.SelectSrc src : BaseUIConstant.SelectSrc.values()) {
                        colors.put(src, Color.parseColor(color));
                    }
                    for (IShapePaintListener listener : listeners) {
                        listener.onShapeColorChange(Color.parseColor(color));
                    }
                }));
        disposables.add(router.getSubjectByKey(EventKey.DrawTextSizeChange).ofType(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> {
                    // Stored for getTextSize and announced; the current tool is not changed.
                    textSize = size;
                    for (IShapePaintListener listener : listeners) {
                        listener.onShapeTextSizeChange(size);
                    }
                }));
        // The text tool is turned on with its toolbar item (a view) or with true.
        disposables.add(router.getSubjectByKey(EventKey.DrawTextEnable)
                .filter(enable -> !Boolean.FALSE.equals(enable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> useTool(BaseUIConstant.SelectSrc.Text, LPConstants.ShapeType.Text)));
        // Laser on turns erase off and sets shape Mouse and ShapeMode, keeping the selected source
        // and its colour. Laser off returns to Normal only while Mouse is still the shape, so a
        // tool taken since is not cut off; the shape type stays Mouse.
        disposables.add(router.getSubjectByKey(EventKey.LaserDrawEnable).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> {
                    if (enable) {
                        setEraseMode(false);
                        setShapeType(LPConstants.ShapeType.Mouse);
                        setEditMode(LPConstants.PPTEditMode.ShapeMode);
                    } else if (shapeType == LPConstants.ShapeType.Mouse) {
                        setEditMode(LPConstants.PPTEditMode.Normal);
                    }
                }));
        // The eraser switches the mode as well: on gives ShapeMode, off gives Normal; the shape
        // type and source are kept.
        disposables.add(router.getSubjectByKey(EventKey.GraphEraseMode).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> {
                    setEraseMode(enable);
                    setEditMode(enable ? LPConstants.PPTEditMode.ShapeMode : LPConstants.PPTEditMode.Normal);
                }));
        // Any value resets to no eraser and Normal mode; the shape type, source, colours and
        // widths are kept for the next pick.
        disposables.add(router.getSubjectByKey(EventKey.ResetToolbarStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setEraseMode(false);
                    setEditMode(LPConstants.PPTEditMode.Normal);
                }));
    }

    /**
     * Order matters: erase is cleared first, then the source (which getShapeColor reads), then the
     * shape type, colour and pen or marker width, and ShapeMode last, so boards hold the full
     * paint before they enter shape mode.
     */
    private void useTool(BaseUIConstant.SelectSrc src, LPConstants.ShapeType type) {
        setEraseMode(false);
        selectSrc = src;
        setShapeType(type);
        for (IShapePaintListener listener : listeners) {
            listener.onShapeColorChange(getShapeColor());
            if (src == BaseUIConstant.SelectSrc.Brush || src == BaseUIConstant.SelectSrc.Marker) {
                // Only Brush and Marker, the two keys the constructor seeds.
                listener.onShapeDoodleStrokeWidthChange(doodleWidths.get(src));
            }
        }
        setEditMode(LPConstants.PPTEditMode.ShapeMode);
    }

    /**
     * Unlike the other setters this reports only real changes, so the false that useTool sets on
     * every pick stays silent when erase was already off.
     */
    private void setEraseMode(boolean eraseMode) {
        if (this.eraseMode == eraseMode) {
            return;
        }
        this.eraseMode = eraseMode;
        for (IShapePaintListener listener : listeners) {
            listener.onShapeEraseModeChange(eraseMode);
        }
    }

    /**
     * Reports every call, even with the same type.
     */
    private void setShapeType(LPConstants.ShapeType type) {
        shapeType = type;
        for (IShapePaintListener listener : listeners) {
            listener.onShapeTypeChange(type);
        }
    }

    private void setEditMode(LPConstants.PPTEditMode mode) {
        editMode = mode;
        for (IShapePaintListener listener : listeners) {
            listener.onShapeEditModeChange(mode);
        }
    }

    /**
     * The colour of the selected source, or DEFAULT_COLOR when none was stored for it.
     */
    public int getShapeColor() {
        Integer color = colors.get(selectSrc);
        return color == null ? DEFAULT_COLOR : color;
    }

    public LPConstants.PPTEditMode getPPtEditMode() {
        return editMode;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    /**
     * The width of the pen, or of the marker while the marker is the tool.
     */
    public float getDoodleStrokeWidth() {
        // Every source but Marker reads the pen's width: with Graph or Text selected the result is
        // the Brush width (2 until changed).
        return doodleWidths.get(selectSrc == BaseUIConstant.SelectSrc.Marker
                ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush);
    }

    public float getCustomStrokeWidth() {
        return customStrokeWidth;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Tells the boards that the text being written was given its last text.
     */
    public void sendDrawTextConfirmed(String shapeId, String recoverText) {
        // Iterates a copy so a listener may unregister during its callback without a
        // ConcurrentModificationException.
        for (IShapePaintListener listener : new ArrayList<>(listeners)) {
            listener.onSendDrawTextConfirmed(shapeId, recoverText);
        }
    }

    public void registerShapePaintListener(IShapePaintListener listener) {
        // A board registered twice would hear every change twice, so the second registration is
        // ignored.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void unregisterShapePaintListener(IShapePaintListener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    public void onDestroy() {
        // clear disposes every subscription, so router events stop changing the paint; the getters
        // keep returning the last state.
        disposables.clear();
        listeners.clear();
    }
}
