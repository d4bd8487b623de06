/*
 * Shows the room announcement and switches one frame between a read view and an editor. The
 * constructor uses binding, content and editor right after super(context), so it relies on
 * onCreateView having set them by then. Send passes the editor's text to the tool box view model
 * and returns to the read view; cancel returns without sending. The read view only changes through
 * setAnnouncement, so it stays empty until that is called.
 */
package com.baijiayun.liveuibase.toolbox.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.BjyDialogAnnouncementBinding;

/**
 * The room's announcement as it was last changed; a teacher or assistant edits it and sends the
 * new one to the room.
 */
public class AnnouncementWindow extends BaseWindow {

    private BjyDialogAnnouncementBinding binding;
    private TextView content;
    private EditText editor;

    public AnnouncementWindow(Context context) {
        super(context);
        binding.tvAnnouncementTitle.setText(R.string.base_announcement);
        binding.announcementExit.setOnClickListener(v -> onDestroy());
        binding.tvAnnouncementEditButton.setText(R.string.base_announcement_edit);
        binding.tvAnnouncementEditCancel.setText(R.string.base_cancel);
        binding.tvAnnouncementEditSend.setText(R.string.base_announcement_send);
        binding.tvAnnouncementEditButton.setOnClickListener(v -> edit(true));
        binding.tvAnnouncementEditCancel.setOnClickListener(v -> edit(false));
        binding.tvAnnouncementEditSend.setOnClickListener(v -> {
            // The read view is not updated here; the sent text appears only once setAnnouncement
            // is called with it.
            routerListener.getLiveRoom().getToolBoxVM().requestAnnouncement(editor.getText().toString(), "");
            edit(false);
        });
        // Starts in read mode, which also decides whether the edit button is offered.
        edit(false);
    }

    @Override
    protected View onCreateView(Context context) {
        binding = BjyDialogAnnouncementBinding.inflate(LayoutInflater.from(context));
        content = new TextView(context);
        editor = new EditText(context);
        // Both views share the frame; edit keeps exactly one of them visible.
        binding.flAnnouncement.addView(content);
        binding.flAnnouncement.addView(editor);
        return binding.getRoot();
    }

    public void setAnnouncement(IAnnouncementModel announcement) {
        content.setText(announcement.getContent());
    }

    /**
     * The editor (with the announcement shown) and its cancel and send, or the announcement and,
     * for a teacher or assistant, the edit button.
     */
    private void edit(boolean editing) {
        if (editing) {
            // The editor restarts from the shown text each time, so text left unsent by cancel is
            // lost at the next edit.
            editor.setText(content.getText());
        }
        content.setVisibility(editing ? View.GONE : View.VISIBLE);
        for (View editView : new View[]{editor, binding.tvAnnouncementEditLayout, binding.tvAnnouncementEditCancel, binding.tvAnnouncementEditSend}) {
            editView.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
        // The role is asked on every switch, and the button is hidden while editing whatever the
        // role.
        binding.tvAnnouncementEditButton.setVisibility(!editing && routerListener.getLiveRoom().isTeacherOrAssistant() ? View.VISIBLE : View.GONE);
    }
}
