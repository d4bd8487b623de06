/*
 * Wraps an inflated text-entry layout, made of an edit field and a send button, and reports its
 * text to an IOnTextChangeListener as a map with beforeText and afterText keys. When send is
 * pressed, the map also carries end set to true. A TextWatcher records the text before each edit
 * and reports it afterwards. currentText keeps the latest text so the attach listener can restore
 * it whenever the view is put back on a window. setEditText and the restore on attach both remove
 * the watcher first, so only user edits and the send button produce events.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.SimpleTextWatcher;

import java.util.HashMap;

public class TextEditFrameLayout {

    private final View view;
    /**
     * Holds the text captured in beforeTextChanged, which is reported as beforeText with the next
     * change or send.
     */
    private String beforeText = "";
    /**
     * Holds the latest text, kept across detaching and copied back into the field on attach.
     */
    private String currentText = "";
    private final EditText editText;
    private final TextWatcher textWatcher;

    @SuppressLint("InflateParams")
    public TextEditFrameLayout(Context context, IOnTextChangeListener onTextChangeListener){
        // The layout is inflated without a parent, so the caller must add getView() to a
        // container.
        view = LayoutInflater.from(context).inflate(R.layout.uibase_text_edit_layout,null);
        editText = view.findViewById(R.id.base_message_send_et);
        // Send reports the full text with end set to true, then clears the field through
        // setEditText so the clearing fires no second event, and hides the keyboard.
        view.findViewById(R.id.base_message_send_btn).setOnClickListener(v->{
            HashMap<String, String> map = new HashMap<>();
            map.put("beforeText", beforeText);
            map.put("afterText", editText.getEditableText().toString());
            map.put("end", "true");
            if (onTextChangeListener != null) {
                onTextChangeListener.OnTextChange(map);
            }
            setEditText("");
            DisplayUtils.hideKeyboard(v);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // The watcher is detached while currentText is restored, so the restore is not
                // reported as an edit.
                editText.removeTextChangedListener(textWatcher);
                editText.setText(currentText);
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(textWatcher);
                editText.setSelection(editText.getText().length());
                // The soft keyboard is requested 100 ms after attaching; if there is no
                // InputMethodManager, the request is skipped.
                view.postDelayed(() -> {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager == null) return;
                    inputManager.showSoftInput(editText, 0);
                }, 100);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Hides the keyboard on detach so that it does not outlive the field.
                if (context == null) return;
                DisplayUtils.hideKeyboard(view);
            }
        });
        // Assigned after the attach listener is registered; that listener reads the field only
        // when it fires, by which point it is set.
        textWatcher = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                HashMap<String, String> map = new HashMap<>();
                map.put("beforeText", beforeText);
                map.put("afterText", editText.getEditableText().toString());
                // Saved here so that a detach and reattach restores exactly what the user typed.
                currentText = editText.getEditableText().toString();
                if (onTextChangeListener != null){
                    onTextChangeListener.OnTextChange(map);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the text as it was just before the current edit, for afterTextChanged to
                // report.
                beforeText = charSequence.toString();
            }
        };
        editText.addTextChangedListener(textWatcher);
    }
    public View getView(){
        return view;
    }
    /**
     * While detached, only the text is stored and the attach listener later copies it into the
     * field. The watcher is removed so this programmatic set fires no event.
     */
    public void setEditText(String sourceText){
        if (editText.isAttachedToWindow()){
            editText.removeTextChangedListener(textWatcher);
            editText.setText(sourceText);
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(textWatcher);
        }
        // Both fields are updated even while detached, so the next reported edit starts from
        // sourceText.
        beforeText = sourceText;
        currentText = sourceText;
    }

    /**
     * Callers may pass a null listener; both call sites check for null before calling it.
     */
    public interface IOnTextChangeListener{
        void OnTextChange(HashMap<String, String> map);
    }
}
