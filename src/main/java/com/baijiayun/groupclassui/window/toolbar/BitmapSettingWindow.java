/*
 * Builds a toolbar popup for a bitmap shape. It has a seek bar with a rounded, theme-colored
 * track, plus buttons that publish layer moves and an erase request through the router. The seek
 * bar publishes BitmapShapeScale only while a touch drag is in progress, which a flag toggled by
 * the tracking callbacks tracks. The layer buttons send integer codes on BitmapShapeLayerSwitch:
 * up-layer 0, down-layer 1, to-top 2 and to-bottom 3.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.LayerDrawableBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public class BitmapSettingWindow extends ToolbarBaseWindow {

    /**
     * This flag is true only between onStartTrackingTouch and onStopTrackingTouch, so progress set
     * from code publishes nothing.
     */
    private AtomicBoolean isStartTracking = new AtomicBoolean(false);

    public BitmapSettingWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        SeekBar seekBar = (SeekBar) $.id(R.id.activity_bitmap_setting_bar).view();

        // The track background is a white rounded line with a white stroke, drawn under the fill.
        Drawable background = new DrawableBuilder()
                .line()
                .cornerRadius(DisplayUtils.dip2px(context, 20))
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_white))
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_white))
                .build();

        // The fill uses the theme's product color. It is wrapped in a ClipDrawable so that only
        // part of it is drawn.
        Drawable progress = new DrawableBuilder()
                .line()
                .cornerRadius(DisplayUtils.dip2px(context, 20))
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build();
        // Horizontal clipping with START gravity trims from the end side. The fill therefore
        // grows from the start edge toward the thumb as progress rises.
        ClipDrawable clipDrawable = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);

        // The background is added first so the clipped fill draws on top of it.
        seekBar.setProgressDrawable(new LayerDrawableBuilder()
                .add(background)
                .add(clipDrawable)
                .build());

        ((SeekBar) $.id(R.id.activity_bitmap_setting_bar).view()).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without this check, every progress change would emit a scale event, including
                // programmatic ones.
                if (isStartTracking.get()) {
                    iRouter.getSubjectByKey(EventKey.BitmapShapeScale).onNext(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(false);
            }
        });
        // The down-layer button sends 1 and the to-bottom button sends 3 on the same subject.
        // Subscribers tell the actions apart only by this number.
        $.id(R.id.activity_bitmap_setting_down_layer).clicked(v -> iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(1));
        $.id(R.id.activity_bitmap_setting_to_bottom).clicked(v -> iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(3));

        $.id(R.id.activity_bitmap_setting_up_layer).clicked(v -> iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(0));
        $.id(R.id.activity_bitmap_setting_to_top).clicked(v -> iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(2));

        // Erase sends a bare true rather than a code.
        $.id(R.id.activity_bitmap_setting_clear).clicked(v -> iRouter.getSubjectByKey(EventKey.BitmapShapeErase).onNext(true));
    }

    @Override
    protected View onCreateView(Context context) {
        // The layout is inflated without a parent, so wrap-content layout params are set by hand.
        view = LayoutInflater.from(context).inflate(R.layout.activity_bitmap_setting_window, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }
}
