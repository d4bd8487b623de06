/*
 * Subclasses supply a layout id and their view setup. onCreateView inflates the layout without
 * attaching it to the container, then calls initView before it returns. onStart then lets
 * setWindowParams edit the dialog window's attributes, which are written back.
 */
package com.baijiayun.groupclassui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.livecore.utils.ToastCompat;

/**
 * A dialog of the group-class room: its layout (getLayout) is inflated and handed to initView; the
 * window's parameters are set by setWindowParams when it starts; callback is the room screen's
 * chat image callback.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected IChatMessageCallback callback;

    protected abstract int getLayout();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain fragment, and the window step is
        // then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            // Edits to the params object take effect only once they are set back on the window.
            window.setAttributes(params);
        }
    }

    /**
     * By default the window stays as it is; override this to change size or gravity.
     */
    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    public void setChatMsgCallback(IChatMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * A short toast on the fragment's context.
     */
    protected void showToast(String message) {
        ToastCompat.showToast(getContext(), message, android.widget.Toast.LENGTH_SHORT);
    }
}
