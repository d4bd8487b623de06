/*
 * Provides a full-width text input anchored to the bottom for drawing text. Each edit publishes a
 * map of the text before and after the change on DrawTextSend. The send button publishes a final
 * map marked "end", clears the box and hides the keyboard. When the view attaches, the field takes
 * focus and the keyboard is requested shortly after; detaching hides it. setEditText replaces the
 * content without publishing anything.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.liveuibase.widgets.SimpleTextWatcher;

import java.util.HashMap;

public class TextEditWindow extends ToolbarBaseWindow {

    /**
     * This is null until the first edit, so a send before any typing carries a null beforeText.
     */
    private String beforeText;
    private EditText editText;
    private TextWatcher textWatcher;


    public TextEditWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        editText = (EditText) $.id(R.id.window_message_send_et).view();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                $.id(R.id.window_message_send_et).view().setFocusable(true);
                $.id(R.id.window_message_send_et).view().setFocusableInTouchMode(true);
                $.id(R.id.window_message_send_et).view().requestFocus();
                // The keyboard is requested 100 ms after the focus request, and the request is
                // skipped if no input method service is available.
                v.postDelayed(() -> {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager == null) return;
                    inputMethodManager.showSoftInput($.id(R.id.window_message_send_et).view(), 0);
                }, 100);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // On detach the keyboard is hidden only when a context and an active input method
                // are both present.
                if (context == null) return;
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow($.id(R.id.window_message_send_et).view().getWindowToken(), 0);
                }
            }
        });
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
                beforeText = s.toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // afterText is read from the EditText itself, and beforeText comes from the
                // beforeTextChanged call for this same edit.
                HashMap<String, String> map = new HashMap<>();
                map.put("beforeText", beforeText);
                map.put("afterText",editText.getEditableText().toString());
                iRouter.getSubjectByKey(EventKey.DrawTextSend).onNext(map);
            }
        };
        editText.addTextChangedListener(textWatcher);

        $.id(R.id.window_message_send_btn)
                .clicked(v -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("beforeText", beforeText);
                    map.put("afterText", editText.getEditableText().toString());
                    // Only the send map carries the "end" key, which marks the final commit. For
                    // example, typing "h" then "i" emits {before "", after "h"} and {before "h",
                    // after "hi"}. Send then emits {before "h", after "hi", end "true"}.
                    map.put("end","true");
                    iRouter.getSubjectByKey(EventKey.DrawTextSend).onNext(map);
                    // Clearing through setEditText emits no extra DrawTextSend, because the
                    // watcher is detached while the text changes.
                    setEditText("");
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null) return;
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow($.id(R.id.window_message_send_et).view().getWindowToken(), 0);
                    }
                });
    }

    @Override
    protected View onCreateView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.bjy_group_window_text_edit, null);
        // The parent is a FrameLayout, so BOTTOM gravity pins the full-width bar to the lower
        // edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        return view;
    }
    public void setEditText(String text){
        // The watcher is removed around setText so that text set from code never publishes. The
        // cursor is moved to the end before the watcher is added back.
        editText.removeTextChangedListener(textWatcher);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(textWatcher);
    }
}
