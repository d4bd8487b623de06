/*
 * Ties the PPT menu layout's views to typed fields and holds a PPTViewModel variable without
 * binding any expression to it. The static table gives each view id a slot from 1 to 50.
 * mapBindings walks the inflated tree once and fills an array of 51 slots, with slot 0 for the
 * root. The private constructor casts each slot to its view type and passes it to the superclass.
 * mDirtyFlags records pending work: invalidateAll and setPptviewmodel set bits and ask for a
 * rebind, and executeBindings only clears them.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.ppt.PPTViewModel;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;

/**
 * The PPT menu's binding: every view of bjy_layout_ppt_menu found by its id (the layout binds no expression
 * to the view model; the menu's fragment reads it).
 */
public class BjyLayoutPptMenuBindingImpl extends BjyLayoutPptMenuBinding {
    /**
     * The layout has no include tags, so mapBindings has no included bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id the slot it takes in the bindings array; the constructor reads the views
     * back by these slot numbers, so the table and the argument list must stay in step.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // For example, bonus_points_iv lands in slot 1, which the constructor casts to
        // AppCompatImageView and passes as the first view.
        sViewsWithIds.put(R.id.bonus_points_iv, 1);
        sViewsWithIds.put(R.id.ci_clear_all, 2);
        sViewsWithIds.put(R.id.ci_graph, 3);
        sViewsWithIds.put(R.id.ci_graph_container, 4);
        sViewsWithIds.put(R.id.ci_graph_preview, 5);
        sViewsWithIds.put(R.id.ci_laser, 6);
        sViewsWithIds.put(R.id.ci_mark, 7);
        sViewsWithIds.put(R.id.ci_mark_container, 8);
        sViewsWithIds.put(R.id.ci_mark_preview, 9);
        sViewsWithIds.put(R.id.ci_pen, 10);
        sViewsWithIds.put(R.id.ci_pen_clear, 11);
        sViewsWithIds.put(R.id.ci_pen_container, 12);
        sViewsWithIds.put(R.id.ci_pen_preview, 13);
        sViewsWithIds.put(R.id.ci_select, 14);
        sViewsWithIds.put(R.id.ci_word, 15);
        sViewsWithIds.put(R.id.ci_word_container, 16);
        sViewsWithIds.put(R.id.ci_word_preview, 17);
        sViewsWithIds.put(R.id.double_teacher_class_change_iv, 18);
        sViewsWithIds.put(R.id.floating_recycler, 19);
        sViewsWithIds.put(R.id.floating_tv, 20);
        sViewsWithIds.put(R.id.iv_as_camera_status, 21);
        sViewsWithIds.put(R.id.iv_eye_care, 22);
        sViewsWithIds.put(R.id.iv_full_screen, 23);
        sViewsWithIds.put(R.id.iv_hands_up_img, 24);
        sViewsWithIds.put(R.id.iv_notice, 25);
        sViewsWithIds.put(R.id.ivOperatePPT, 26);
        sViewsWithIds.put(R.id.ivPPTAuth, 27);
        sViewsWithIds.put(R.id.iv_qa, 28);
        sViewsWithIds.put(R.id.iv_student_homework_entry, 29);
        sViewsWithIds.put(R.id.iv_tool_box, 30);
        sViewsWithIds.put(R.id.left_container, 31);
        sViewsWithIds.put(R.id.ll_pen_menu, 32);
        sViewsWithIds.put(R.id.media_container, 33);
        sViewsWithIds.put(R.id.menu_expand_iv, 34);
        sViewsWithIds.put(R.id.qa_container, 35);
        sViewsWithIds.put(R.id.right_container, 36);
        sViewsWithIds.put(R.id.rl_speak_wrapper, 37);
        sViewsWithIds.put(R.id.switch_cdn_iv, 38);
        sViewsWithIds.put(R.id.tv_audio, 39);
        sViewsWithIds.put(R.id.tv_count_down, 40);
        sViewsWithIds.put(R.id.tv_hands_up_count, 41);
        sViewsWithIds.put(R.id.tvPPTFiles, 42);
        sViewsWithIds.put(R.id.tv_qa_tip, 43);
        sViewsWithIds.put(R.id.tv_speak_apply, 44);
        sViewsWithIds.put(R.id.tv_video, 45);
        sViewsWithIds.put(R.id.video_menu_iv, 46);
        sViewsWithIds.put(R.id.view_roll_call_going, 47);
        sViewsWithIds.put(R.id.writingboard_ble_container, 48);
        sViewsWithIds.put(R.id.writingboard_ble_icon, 49);
        sViewsWithIds.put(R.id.writingboard_ble_progress, 50);
    }

    public BjyLayoutPptMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the array length: slots 1 to 50 from the table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the layout declares, so a layout copy with a different view
     * type under an id fails here with a ClassCastException; the sw480dp and sw600dp subclasses
     * reuse this constructor and share that rule. The 0 after root is the count of observable
     * fields the binding watches, which matches onFieldChange never reacting.
     */
    private BjyLayoutPptMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (CheckImageView) bindings[3],
                (RelativeLayout) bindings[4],
                (View) bindings[5],
                (CheckImageView) bindings[6],
                (CheckImageView) bindings[7],
                (RelativeLayout) bindings[8],
                (View) bindings[9],
                (CheckImageView) bindings[10],
                (CheckImageView) bindings[11],
                (RelativeLayout) bindings[12],
                (View) bindings[13],
                (CheckImageView) bindings[14],
                (CheckImageView) bindings[15],
                (RelativeLayout) bindings[16],
                (View) bindings[17],
                (androidx.appcompat.widget.AppCompatImageView) bindings[18],
                (RecyclerView) bindings[19],
                (TextView) bindings[20],
                (androidx.appcompat.widget.AppCompatImageView) bindings[21],
                (ImageView) bindings[22],
                (ImageView) bindings[23],
                (ImageView) bindings[24],
                (ImageView) bindings[25],
                (ImageView) bindings[26],
                (CheckImageView) bindings[27],
                (ImageView) bindings[28],
                (androidx.appcompat.widget.AppCompatImageView) bindings[29],
                (CheckImageView) bindings[30],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[31],
                (DragConstraintLayout) bindings[32],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[33],
                (ImageView) bindings[34],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[35],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[36],
                (RelativeLayout) bindings[37],
                (androidx.appcompat.widget.AppCompatImageView) bindings[38],
                (CheckedTextView) bindings[39],
                (ProgressCircleView) bindings[40],
                (TextView) bindings[41],
                (androidx.appcompat.widget.AppCompatImageView) bindings[42],
                (TextView) bindings[43],
                (CheckedTextView) bindings[44],
                (CheckedTextView) bindings[45],
                (androidx.appcompat.widget.AppCompatImageView) bindings[46],
                (View) bindings[47],
                (RelativeLayout) bindings[48],
                (ImageView) bindings[49],
                (ProgressCircleView) bindings[50]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found again from the view, then
        // invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, since setters and the rebind pass may run on different
        // threads.
        synchronized (this) {
            // Replaces any earlier bits with 0x2 alone, so hasPendingBindings stays true until
            // executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because the flags start with
            // every bit set and invalidateAll then leaves 0x2.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the pptviewmodel variable is accepted, and any other id returns false. A value of
        // another class throws ClassCastException at the cast, while null passes and is stored.
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((PPTViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPptviewmodel(@Nullable PPTViewModel pptviewmodel) {
        // Stores the model for the menu to read back, sets bit 0x1, tells listeners on this
        // binding that BR.pptviewmodel changed, and schedules a rebind, which here only clears the
        // flags.
        this.mPptviewmodel = pptviewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change inside the view model ever causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions, so a pass only resets the dirty bits and never touches
        // a view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit starts set, so work counts as pending before invalidateAll. The initializer runs
     * after super returns, and invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
