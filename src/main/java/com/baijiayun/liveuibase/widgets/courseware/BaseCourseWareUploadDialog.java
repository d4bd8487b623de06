/*
 * Shows a small dialog with three tappable areas: close, animated upload and static upload. Either
 * upload choice first dismisses the dialog and then calls the matching listener method, so the
 * caller hears the choice only after the dialog is gone. Close only dismisses and tells the
 * listener nothing.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.baijiayun.liveuibase.R;

/**
 * Asks how a document goes up: animated (PowerPoint as it plays) or static (pages as images).
 */
public class BaseCourseWareUploadDialog extends Dialog {

    public interface IOnChooseUploadTypeListener {
        void onChooseAnim();

        void onChooseStatic();
    }

    /**
     * Called on both upload choices without a null check, so the constructor must be given a
     * non-null listener.
     */
    private final IOnChooseUploadTypeListener listener;

    public BaseCourseWareUploadDialog(Context context, IOnChooseUploadTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uibase_courseware_upload_dialog_layout);
        findViewById(R.id.base_courseware_upload_close_window).setOnClickListener(v -> dismiss());
        findViewById(R.id.base_courseware_upload_anim_container).setOnClickListener(v -> {
            dismiss();
            listener.onChooseAnim();
        });
        findViewById(R.id.base_courseware_upload_static_container).setOnClickListener(v -> {
            dismiss();
            listener.onChooseStatic();
        });
    }
}
