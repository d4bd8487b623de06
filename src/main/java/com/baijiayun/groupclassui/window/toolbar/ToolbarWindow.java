/*
 * Builds a draggable whiteboard toolbar whose icons switch drawing tools by publishing events on
 * the router's subjects. Every tool click ends in a ToolbarItemSelected event, and its subscriber
 * calls updateChecked, which checks the new item, clears the one held in lastImageId, and then
 * records the new one. Which icons show depends on user role, full-screen mode, class template and
 * study-room state. Subscriptions are built only when onRoomStatusChange passes with isChange
 * true, and are cleared on the false path or on destroy. Per-tool colors live in the static
 * preColorCache, are painted onto the color swatches, and are replayed whenever a new global color
 * is applied.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ToolbarWindow extends ToolbarBaseWindow implements ToolbarContract.ToolbarView {

    /**
     * Top margins in dp, converted with dip2px in onCreateView: the small one for teachers and
     * assistants, the big one for everyone else.
     */
    static final int TOOL_WINDOW_TOP_MARGIN_BIG = 40;
    static final int TOOL_WINDOW_TOP_MARGIN_SMALL = 4;


    /**
     * Built in the constructor and given the router before any click can reach it; handles select
     * mode and line or marker drawing.
     */
    private ToolbarContract.ToolbarPresenter presenter;

    //记录所有颜色选择
    public static Map<BaseUIConstant.SelectSrc, Integer> preColorCache = new HashMap<>();

    /**
     * Fixed at construction. It hides the courseware, box and split-line items (and the laser for
     * teachers and assistants), and makes the LaserShowState handler ignore every event.
     */
    private boolean isFullScreen;
    private CheckImageView eraseIv;
    /**
     * Set from Action2ShapeSelected. While true, the eraser shows delete images and a click sends
     * GraphSelectEraseMode instead of toggling erasing.
     */
    private boolean isSelectEraseMode = false; //记录当前是选择状态还是删除状态

    public ToolbarWindow(Context context, boolean isFullScreen) {
        super(context);
        this.isFullScreen = isFullScreen;
        // The presenter needs the router before any tool action calls it, so setRouter follows
        // construction at once.
        presenter = new ToolbarPresenter(this);
        presenter.setRouter(iRouter);

        initDrawable();
        // Students, and every role in full screen, lose the split line, courseware and toolbox
        // icons.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || isFullScreen) {
            $.id(R.id.activity_toolbar_split_line).view().setVisibility(View.GONE);
            $.id(R.id.activity_toolbar_courseware_image).view().setVisibility(View.GONE);
            $.id(R.id.activity_toolbar_box_image).view().setVisibility(View.GONE);
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }
        // Together with the previous check, the laser icon is hidden for students and visitors
        // always, and for teachers and assistants in full screen.
        if (isFullScreen && (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }
        // Cached here because setEraseMode, called just below, dereferences it.
        eraseIv = (CheckImageView) $.id(R.id.activity_toolbar_eraser_image).view();

        $.id(R.id.toolbar_ppt_auth_img).clicked(v -> {
            // The flag read here is the state before this click acts. notifyItemSelected passes it
            // on, and updateChecked sets the checked state to its negation, so each click inverts
            // the item.
            boolean authEnable = ((CheckImageView) $.id(R.id.toolbar_ppt_auth_img).view()).isChecked();
            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(authEnable);
            notifyItemSelected(R.id.toolbar_ppt_auth_img, authEnable);
        });

        setEraseMode(false);
        $.id(R.id.activity_toolbar_selector_image).clicked(v -> {
            boolean selectorEnable = ((CheckImageView) $.id(R.id.activity_toolbar_selector_image).view()).isChecked();
            // Already checked means the user is turning the tool off, so a toolbar reset is
            // published; otherwise select mode is turned on through the presenter.
            if (selectorEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                presenter.selectMode(true);
            }
            notifyItemSelected(R.id.activity_toolbar_selector_image, selectorEnable);
        });

        //画笔
        $.id(R.id.activity_toolbar_brush_image).clicked(v -> {
            boolean lineDrawEnable = ((CheckImageView) $.id(R.id.activity_toolbar_brush_image).view()).isChecked();
            if (lineDrawEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The presenter receives a raw list holding the mode first and the tool view
                // second; the soft-key path also appends an empty string as a third element.
                List list = new ArrayList();
                list.add(DrawLineMode.LINE_MODE);
                list.add($.id(R.id.activity_toolbar_brush_image).view());
                presenter.lineDrawMode(list);
            }
            notifyItemSelected(R.id.activity_toolbar_brush_image, lineDrawEnable);
        });
        $.id(R.id.activity_toolbar_marker_image).clicked(v -> {
            boolean markerDrawEnable = ((CheckImageView) $.id(R.id.activity_toolbar_marker_image).view()).isChecked();
            if (markerDrawEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                List list = new ArrayList();
                list.add(DrawLineMode.MARKER_MODE);
                list.add($.id(R.id.activity_toolbar_marker_image).view());
                presenter.lineDrawMode(list);
            }
            notifyItemSelected(R.id.activity_toolbar_marker_image, markerDrawEnable);
        });
        $.id(R.id.activity_toolbar_graph_image).clicked(view -> {
            boolean graphEnable = ((CheckImageView) $.id(R.id.activity_toolbar_graph_image).view()).isChecked();
            if (graphEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The tag is cleared before the view is sent to the graph menu; the soft-key path
                // sets it to false instead.
                view.setTag(null);
                iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(view);
            }
            notifyItemSelected(R.id.activity_toolbar_graph_image, graphEnable);
        });
        //激光笔
        $.id(R.id.activity_toolbar_laser_image).clicked(v -> {
            CheckImageView imageView = (CheckImageView) $.id(R.id.activity_toolbar_laser_image).view();
            boolean laserDrawEnable = imageView.isChecked();
            // An unchecked laser click sends nothing here; turning the laser on is left to the
            // checked-change listener below.
            if (laserDrawEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            }
            notifyItemSelected(R.id.activity_toolbar_laser_image, laserDrawEnable);
        });
        ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setOnCheckedChangeListener(isChecked -> {
            // Fires on every checked change, including when resetToolbar or updateChecked unchecks
            // the laser, so LaserDrawEnable follows whatever sets the laser's state.
            iRouter.getSubjectByKey(EventKey.LaserDrawEnable).onNext(isChecked);
        });


        //文字
        $.id(R.id.activity_toolbar_word_image).clicked(v -> {
            boolean textDrawEnable = ((CheckImageView) $.id(R.id.activity_toolbar_word_image).view()).isChecked();
            if (textDrawEnable) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext($.id(R.id.activity_toolbar_word_image).view());
            }
            notifyItemSelected(R.id.activity_toolbar_word_image, textDrawEnable);
        });
        //橡皮擦
        $.id(R.id.activity_toolbar_eraser_image).clicked(v -> {
            boolean eraserEnable = ((CheckImageView) $.id(R.id.activity_toolbar_eraser_image).view()).isChecked();
            // In delete mode the click asks for select-erase, drops back to erase mode and
            // restores the erase images, with no selection event. Otherwise, if the eraser was
            // unchecked, GraphEraseMode(true) and notify(false) leave it checked; if it was
            // checked, GraphEraseMode(false) and notify(true) uncheck it.
            if (isSelectEraseMode) {
                //当前为删除模式，点击事件更换为选择事件
                iRouter.getSubjectByKey(EventKey.GraphSelectEraseMode).onNext(Boolean.TRUE);
                isSelectEraseMode = false;
                setEraseMode(false);
            } else {
                iRouter.getSubjectByKey(EventKey.GraphEraseMode).onNext(!eraserEnable);
                setEraseMode(false);
                eraseIv.setChecked(true);
                notifyItemSelected(R.id.activity_toolbar_eraser_image, eraserEnable);
            }

        });
        // 全部删除
        $.id(R.id.activity_toolbar_eraser_all).visibility(iRouter.getLiveRoom().isTeacherOrAssistant() ? View.VISIBLE : View.GONE).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.GraphEraseAll).onNext(Boolean.TRUE);
        });
        //课件管理
        $.id(R.id.activity_toolbar_courseware_image).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(Boolean.TRUE);
        });
        //工具箱
        $.id(R.id.activity_toolbar_box_image).clicked(v -> {
            boolean boxEnable = ((CheckImageView) $.id(R.id.activity_toolbar_box_image).view()).isChecked();
            // ToolBox always gets TRUE; only the selection event carries the prior checked state.
            iRouter.getSubjectByKey(EventKey.ToolBox).onNext(Boolean.TRUE);
            notifyItemSelected(R.id.activity_toolbar_box_image, boxEnable);
        });

        //点名提示圆点
        $.id(R.id.activity_toolbar_roll_call_tip).background(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .oval()
                .build());
    }

    //软键码对应工具栏各项
    private void doSoftKeyCallBack(int keyCode) {
        // Each handled key code selects one tool only when that tool is not already checked, so
        // repeated presses never turn it off. Unlisted codes do nothing.
        switch (keyCode) {
            case 104:
                CheckImageView selectImageView = (CheckImageView) $.id(R.id.activity_toolbar_selector_image).view();
                if (!selectImageView.isChecked()) {
                    presenter.selectMode(true);
                    notifyItemSelected(R.id.activity_toolbar_selector_image, false);
                }
                break;
            case 105: {
                CheckImageView brushImageView = (CheckImageView) $.id(R.id.activity_toolbar_brush_image).view();
                if (!brushImageView.isChecked()) {
                    List<Object> list = new ArrayList<>();
                    list.add(DrawLineMode.LINE_MODE);
                    list.add($.id(R.id.activity_toolbar_brush_image).view());
                    // This path adds an extra empty-string element that the click path does not
                    // add.
                    list.add("");
                    presenter.lineDrawMode(list);
                    notifyItemSelected(R.id.activity_toolbar_brush_image, false);
                }
                break;
            }
            case 106: {
                CheckImageView markerImageView = (CheckImageView) $.id(R.id.activity_toolbar_marker_image).view();
                if (!markerImageView.isChecked()) {
                    List<Object> list = new ArrayList<>();
                    list.add(DrawLineMode.MARKER_MODE);
                    list.add($.id(R.id.activity_toolbar_marker_image).view());
                    list.add("");
                    presenter.lineDrawMode(list);
                    notifyItemSelected(R.id.activity_toolbar_marker_image, false);
                }
                break;
            }
            case 107:
                CheckImageView graphImageView = (CheckImageView) $.id(R.id.activity_toolbar_graph_image).view();
                if (!graphImageView.isChecked()) {
                    // Here the tag is set to false, unlike the click path, which clears it to
                    // null.
                    graphImageView.setTag(false);
                    iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(graphImageView);
                    notifyItemSelected(R.id.activity_toolbar_graph_image, false);
                }
                break;
            case 108:  //橡皮擦
                if (!eraseIv.isChecked()) {
                    // Reuses the eraser click handler, including the delete-mode branch when
                    // isSelectEraseMode is set.
                    eraseIv.performClick();
                }
                break;
        }
    }


    private GradientDrawable getDrawable(int color) {
        // A new drawable is built on each call, so no two swatches share one drawable instance;
        // the corner radius is 3 px, not dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(3);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    private void initDrawable() {
        // The root gets a theme-colored rounded background with a 1 dp stroke.
        View root = view.findViewById(R.id.bjysc_toolbar_root_container);
        DrawableBuilder rootDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10));

        root.setBackground(rootDrawable.build());
    }


    //初始化toolbar默认子项颜色
    private void initToolbarItemBackgroundColor(int color) {
        // Every swatch takes the global color first; then each entry in preColorCache overwrites
        // its own swatch. For example, if the cache holds only Brush, the brush swatch keeps its
        // own color while the text, graph and marker swatches take the new one.
        $.id(R.id.activity_toolbar_word_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_brush_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_graph_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_marker_color).view().setBackground(getDrawable(color));
        //更新默认色
        Set<Map.Entry<BaseUIConstant.SelectSrc, Integer>> entrySet = preColorCache.entrySet();
        Iterator<Map.Entry<BaseUIConstant.SelectSrc, Integer>> iterable = entrySet.iterator();
        while (iterable.hasNext()) {
            Map.Entry<BaseUIConstant.SelectSrc, Integer> entry = iterable.next();
            updatePreColor(entry.getKey(), entry.getValue());
        }
    }

    /**
     *  通知外面item选中状态内容
     * @param itemId item Id
     * @param isSelect 是否选中
     */
    private void notifyItemSelected(int itemId, boolean isSelect) {
        // A single-entry map is sent because the ToolbarItemSelected subscriber reads only the
        // first entry. isSelect is the prior state, which updateChecked inverts.
        HashMap<Integer, Boolean> maps = new HashMap<>();
        maps.put(itemId, isSelect);
        iRouter.getSubjectByKey(EventKey.ToolbarItemSelected).onNext(maps);
    }

    private void resetToolbar() {
        // -1 means no item is tracked. lastImageId itself is left unchanged here, and only its
        // checked or selected state and highlight are cleared.
        if (lastImageId != -1) {
            if ($.id(lastImageId).view() instanceof CheckImageView) {
                ((CheckImageView) $.id(lastImageId).view()).setChecked(false);
            } else {
                $.id(lastImageId).view().setSelected(false);
            }
            $.id(lastImageId).view().setBackground(null);
        }
        // Sends a Boolean; the ToolbarItemSelected subscriber filters for HashMap, so it does not
        // react to this value.
        iRouter.getSubjectByKey(EventKey.ToolbarItemSelected).onNext(Boolean.FALSE);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEraseMode(boolean isCleaning) {
        if (isCleaning) {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_delete_select));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_delete_normal));
        } else {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_erase_select));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_erase_normal));
        }
        eraseIv.setChecked(eraseIv.isChecked());
    }

    private void subscribe() {
        // Each call adds a fresh set of subscriptions to compositeDisposable, which the false path
        // of onRoomStatusChange clears.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawColorChange).ofType(ColorSelectData.class).subscribe(data -> {
            if (data == null) {
                return;
            }
            // Cached before the swatch is repainted, so later global color changes replay this
            // per-tool choice.
            preColorCache.put(data.getSelectSrc(), data.getSelectColor());
            updatePreColor(data.getSelectSrc(), data.getSelectColor());
        }));

        // The stored value is applied once now, before the stream subscription below, which only
        // sees later values. A stored Integer is used as is; any other stored value falls back to
        // the fixed default.
        Object colorObj = iRouter.getValueByKey(EventKey.DrawColorAllChange, Object.class);
        if (colorObj instanceof Integer) {
            initToolbarItemBackgroundColor((Integer) colorObj);
        } else {
            initToolbarItemBackgroundColor(Color.parseColor("#1795FF"));
        }
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawColorAllChange).ofType(String.class)
                .subscribe(color -> initToolbarItemBackgroundColor(Color.parseColor(color))));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.GraphDrawEnable)
                .ofType(BaseGraphMenuWindow.OnShapeChangeModel.class).subscribe(onShapeChangeModel ->
                view.post(() -> {
                    CheckImageView imageView = (CheckImageView) $.id(R.id.activity_toolbar_graph_image).view();
                    imageView.setCheckedDrawable(onShapeChangeModel.getSelectDrawable());
                    imageView.setUnCheckedDrawable(onShapeChangeModel.getNormalDrawable());
                    updateChecked(R.id.activity_toolbar_graph_image, onShapeChangeModel.isInitDrawable());
                    lastImageId = R.id.activity_toolbar_graph_image;
                })));

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.EditTextShape).ofType(String.class)
                .subscribe(color -> {
                    // An EditTextShape event turns text drawing on and marks the word item
                    // checked, because the false flag is inverted by updateChecked.
                    iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
                    notifyItemSelected(R.id.activity_toolbar_word_image, false);
                }));

        // Any value on ResetToolbarStatus resets the toolbar, whatever its type.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).subscribe(o -> resetToolbar()));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.LaserShowState)
                .ofType(Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(isShow -> {
            if (isFullScreen) {
                return;
            }
            // Read before the visibility changes. Hiding the laser resets the toolbar only if the
            // laser was the tracked item, so another active tool is not cleared.
            boolean isChangeStatus = lastImageId == R.id.activity_toolbar_laser_image;
            if (isShow) {
                $.id(R.id.activity_toolbar_laser_image).visibility(View.VISIBLE);
                ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setChecked(false);
            } else {
                $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
                if (isChangeStatus) {
                    iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                }
            }
        }));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.Action2ShapeSelected)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(Boolean.class).subscribe(select -> {
                    // True while a shape is selected, which switches the eraser into delete mode.
                    isSelectEraseMode = select;
                    setEraseMode(isSelectEraseMode);
                }
        ));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ToolbarItemSelected)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(HashMap.class).subscribe(map -> {
                    // Takes only the first entry, as notifyItemSelected sends one. An empty map
                    // would make next() throw NoSuchElementException.
                    Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) (map.entrySet().iterator().next());
                    updateChecked(entry.getKey(), entry.getValue());
                }
        ));

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ShowRollCallDot)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(Boolean.class).filter(aBoolean -> iRouter.getLiveRoom().isTeacherOrAssistant()).subscribe(isShow -> {
                    $.id(R.id.activity_toolbar_roll_call_tip).visibility(isShow && View.VISIBLE == $.id(R.id.activity_toolbar_box_image).view().getVisibility() ? View.VISIBLE : View.GONE);
                }
        ));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ZXYBSoftKey)
                .ofType(Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                    // Runs on the main thread because doSoftKeyCallBack touches views.
                    doSoftKeyCallBack(i);
                }));
    }

    private void updateChecked(int resId, boolean isInit) {
        // isInit is the item's prior checked state, so the item takes its negation. With isInit
        // false it gets the highlight background; the graph item never gets one.
        if ($.id(resId).view() instanceof CheckImageView) {
            ((CheckImageView) $.id(resId).view()).setChecked(!isInit);
        } else {
            $.id(resId).view().setSelected(!isInit);
        }
        boolean enableBackground = !isInit && resId != R.id.activity_toolbar_graph_image;
        $.id(resId).view().setBackground(enableBackground ? ContextCompat.getDrawable(context, R.drawable.tool_bar_check_layer_bg) : null);
        // The null check covers lastImageId -1. Views that are not CheckImageView have their
        // selected flag toggled rather than cleared.
        if (lastImageId != resId && $.id(lastImageId).view() != null) {
            if ($.id(lastImageId).view() instanceof CheckImageView && lastImageId != resId) {
                ((CheckImageView) $.id(lastImageId).view()).setChecked(false);
            } else {
                $.id(lastImageId).view().setSelected(!$.id(lastImageId).view().isSelected());
            }
        }
        // Clears the previous item's highlight unless it is the same item.
        if (lastImageId != -1 && lastImageId != resId) {
            $.id(lastImageId).view().setBackground(null);
        }
        // Example: brush tracked, marker clicked while unchecked. The marker becomes checked and
        // highlighted, the brush is unchecked with its background cleared, and lastImageId becomes
        // the marker. Clicking the marker again leaves nothing tracked (-1).
        lastImageId = isInit ? -1 : resId;
    }

    private void updatePreColor(BaseUIConstant.SelectSrc selectSrc, int color) {
        // Maps a color source to its swatch; any other source leaves every swatch unchanged.
        GradientDrawable gradientDrawable = getDrawable(color);
        switch (selectSrc) {
            case Text:
                $.id(R.id.activity_toolbar_word_color).view().setBackground(gradientDrawable);
                break;
            case Brush:
                $.id(R.id.activity_toolbar_brush_color).view().setBackground(gradientDrawable);
                break;
            case Graph:
                $.id(R.id.activity_toolbar_graph_color).view().setBackground(gradientDrawable);
                break;
            case Marker:
                $.id(R.id.activity_toolbar_marker_color).view().setBackground(gradientDrawable);
                break;
        }
    }

    public FrameLayout.LayoutParams getParams() {
        // Null until onCreateView has assigned the view.
        if (view == null) {
            return null;
        }
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the static color cache, which every instance shares until one instance is
        // destroyed.
        compositeDisposable.clear();
        preColorCache.clear();

    }

    @Override
    public boolean onRoomStatusChange(boolean isChange) {
        // Acts only when the base class reports true. True subscribes, false resets the toolbar
        // and clears the subscriptions. It returns true whatever the base class returned.
        boolean result = super.onRoomStatusChange(isChange);
        if (result) {
            if (isChange) {
                subscribe();
            } else {
                resetToolbar();
                compositeDisposable.clear();
            }
        }
        return true;
    }

    /**
     * Valid only after onCreateView, since it casts the view to DragRelativeLayout.
     */
    public void setDragParam(int offsetX, int offsetY) {
        ((DragRelativeLayout) view).setDragParams(offsetX, offsetY);
    }

    @Override
    protected View onCreateView(Context context) {
        // The toolbar layout is inflated into a DragRelativeLayout, so setDragParam and
        // setOnUpdateLayoutParamsListener can cast the view.
        view = new DragRelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_activity_brush_toolbar, (ViewGroup) view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The default template pins the toolbar to the end edge. Other templates also center it
        // vertically and hide the courseware, split line and toolbox.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            params.gravity = Gravity.END;
        } else {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            view.findViewById(R.id.activity_toolbar_courseware_image).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_split_line).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_box_image).setVisibility(View.GONE);
        }
        // Study rooms also hide the toolbox, whatever the template.
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            view.findViewById(R.id.activity_toolbar_box_image).setVisibility(View.GONE);
        }


        params.rightMargin = DisplayUtils.dip2px(context, 4);
        // Teachers and assistants get the 4 dp top margin; other roles get 40 dp. The right margin
        // is always 4 dp.
        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            params.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_SMALL);
        } else {
            params.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_BIG);
        }

        view.setLayoutParams(params);
        return view;
    }

    /**
     * The presenter is built in the constructor, so the argument is not stored.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Valid only after onCreateView; the listener is handed to the DragRelativeLayout.
     */
    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        ((DragRelativeLayout) view).setOnUpdateLayoutParamsListener(onUpdateLayoutParamsListener);
    }

    /**
     * Shows or hides the PPT-auth item and the brush container on their own, apart from the role
     * checks made in the constructor.
     */
    public void updateView(boolean showAuth, boolean showBrush) {
        $.id(R.id.toolbar_ppt_auth).visibility(showAuth ? View.VISIBLE : View.GONE);
        $.id(R.id.brush_container).visibility(showBrush ? View.VISIBLE : View.GONE);
    }

}
