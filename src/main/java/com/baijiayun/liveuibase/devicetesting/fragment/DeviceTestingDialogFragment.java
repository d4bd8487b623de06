/*
 * Shows a two-button question dialog whose texts come from fields filled through the setters.
 * onCreateView inflates the dialog layout. onViewCreated then copies the title, content and both
 * button labels into their views and routes each button's click to the listener's onPositive or
 * onNegative. Clicks never dismiss the dialog here, so the listener has to, and texts set after
 * onViewCreated do not reach the views.
 */
package com.baijiayun.liveuibase.devicetesting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.liveuibase.R;

/**
 * The device test's question dialog: a title, a text and two buttons whose clicks go to the
 * listener (the dialog stays until the listener dismisses it). Texts may be set before it shows.
 */
public class DeviceTestingDialogFragment extends DialogFragment {

    /**
     * Both callbacks run on the main thread, from the button clicks.
     */
    public interface OnButtonClickedListener {
        void onPositive();

        void onNegative();
    }

    /**
     * These are plain fields, not arguments, so they are read once in onViewCreated. They come
     * back null if the system recreates the fragment.
     */
    private CharSequence title;
    private CharSequence content;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    /**
     * May be null or replaced at any time, since each click reads the current value.
     */
    private OnButtonClickedListener buttonClickedListener;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setPositiveButtonText(CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setNegativeButtonText(CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public OnButtonClickedListener getButtonClickedListener() {
        return buttonClickedListener;
    }

    public void setButtonClickedListener(OnButtonClickedListener buttonClickedListener) {
        this.buttonClickedListener = buttonClickedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bjy_base_dialog_device_testing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.bjy_base_dialog_device_testing_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.bjy_base_dialog_device_testing_content_tv)).setText(content);
        Button positive = view.findViewById(R.id.bjy_base_dialog_device_testing_positive_btn);
        positive.setText(positiveButtonText);
        // With no listener set, a click does nothing and the dialog stays open.
        positive.setOnClickListener(v -> {
            if (buttonClickedListener != null) {
                buttonClickedListener.onPositive();
            }
        });
        Button negative = view.findViewById(R.id.bjy_base_dialog_device_testing_negative_btn);
        negative.setText(negativeButtonText);
        negative.setOnClickListener(v -> {
            if (buttonClickedListener != null) {
                buttonClickedListener.onNegative();
            }
        });
    }
}
