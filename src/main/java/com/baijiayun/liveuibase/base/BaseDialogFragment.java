/*
 * Builds a dialog fragment in two steps. onCreateView inflates the frame, nests the subclass
 * layout in its content area, binds `$` to the frame and hides the edit and close views before
 * init runs. onStart then adjusts the dialog window's attributes. title, showCross and the other
 * view helpers go through `$`, so they work only after onCreateView has run.
 */
package com.baijiayun.liveuibase.base;

import com.baijiayun.groupclassui.base.QueryPlus;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * A dialog fragment framed by uibase_dialog_base: an optional title bar (title, close cross) over
 * the subclass's layout (getLayoutId), on the theme's window background. `$` looks up views in the
 * whole frame; init runs once the views exist. setWindowParams shapes the window when it starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected QueryPlus $;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uibase_dialog_base, container, false);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(inflater.getContext()));
        // Attaching with true puts the subclass layout inside dialog_base_content, so `$` on the
        // frame also finds the subclass's views.
        inflater.inflate(getLayoutId(), (ViewGroup) view.findViewById(R.id.dialog_base_content), true);
        $ = QueryPlus.with(view);
        $.id(R.id.dialog_base_edit).gone();
        $.id(R.id.dialog_close).gone();
        // init gets the arguments bundle, which is null when none were set.
        init(savedInstanceState, getArguments());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // There is no window when the fragment has no dialog, for example when it is shown
        // embedded, so the attribute step is skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (hasWindowAnim()) {
            params.windowAnimations = android.R.style.Animation_Dialog;
        }
        // Subclasses change the params after the animation is set, and setAttributes then applies
        // the result.
        setWindowParams(params);
        window.setAttributes(params);
    }

    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    protected boolean hasWindowAnim() {
        return true;
    }

    public BaseDialogFragment title(String title) {
        $.id(R.id.dialog_base_title_container).visible();
        $.id(R.id.dialog_base_title).text(title);
        return this;
    }

    public void showCross() {
        // The cross dismisses while allowing state loss, so a tap after the state is saved does
        // not throw.
        $.id(R.id.dialog_close).visible().clicked(v -> dismissAllowingStateLoss());
    }

    protected void setTitleBackground(Drawable drawable) {
        $.id(R.id.dialog_base_title_container).view().setBackground(drawable);
    }

    protected void hideTitleBar() {
        $.id(R.id.dialog_base_title_container).gone();
        $.id(R.id.dialog_base_title).gone();
    }

    protected void hideBackground() {
        $.contentView().setBackground(null);
    }
}
