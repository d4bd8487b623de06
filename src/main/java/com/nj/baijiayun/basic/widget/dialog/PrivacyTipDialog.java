/*
 * Shows a full-screen dialog with an icon, title and text picked by a type string. setPrivacyType
 * stores the type and pushes the matching resources into the three views when they are already
 * looked up. onCreate and onStart fill the view fields from the layout, and dismiss clears the
 * type and the fields. Each apply method uses the album resources unless the type equals the
 * camera or contact constant.
 */
package com.nj.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.basic.R;
import com.nj.baijiayun.basic.utils.StringUtils2;

public class PrivacyTipDialog extends Dialog {
    public static final String TYPE_KEY = "privacy_type";
    /**
     * Type values the apply methods recognise; any other non-empty string shows the album icon,
     * title and text.
     */
    public static final String TYPE_CAMERA = "privacy_camera";
    public static final String TYPE_ALBUM = "privacy_album";
    public static final String TYPE_CONTACT = "privacy_contact";

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    private String privacyType = "";

    public PrivacyTipDialog(@NonNull Context context) {
        super(context, R.style.PublicPrivacyTipDialog);
    }

    /**
     * For example, "privacy_camera" selects the camera icon. The null check lets this run before
     * the views are looked up without failing.
     */
    private void applyIcon(ImageView iconView) {
        int icon = R.drawable.icon_privacy_tip_album;
        if (privacyType.equals(TYPE_CAMERA)) {
            icon = R.drawable.icon_privacy_tip_camera;
        } else if (privacyType.equals(TYPE_CONTACT)) {
            icon = R.drawable.icon_privacy_tip_contact;
        }
        if (iconView != null) {
            iconView.setImageResource(icon);
        }
    }

    private void applyPrivacyTip(){
        // An empty type pushes nothing, so the views keep whatever they showed before.
        if(StringUtils2.isEmpty(privacyType)){
            return;
        }
        applyIcon(iconView);
        applyTitle(titleView);
        applyContent(contentView);
    }

    /**
     * Picks the text the same way as the icon; a null view leaves the choice unused.
     */
    private void applyContent(TextView contentView) {
        int content = R.string.public_privacy_dialog_album_content;
        if (privacyType.equals(TYPE_CAMERA)) {
            content = R.string.public_privacy_dialog_camera_content;
        } else if (privacyType.equals(TYPE_CONTACT)) {
            content = R.string.public_privacy_dialog_contact_content;
        }
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Picks the title the same way as the icon and text, so all three stay matched for one type.
     */
    private void applyTitle(TextView titleView) {
        int title = R.string.public_privacy_dialog_album_title;
        if (privacyType.equals(TYPE_CAMERA)) {
            title = R.string.public_privacy_dialog_camera_title;
        } else if (privacyType.equals(TYPE_CONTACT)) {
            title = R.string.public_privacy_dialog_contact_title;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    /**
     * Views are looked up each time the dialog starts. Before that, the apply methods see null
     * views and change nothing.
     */
    public void setPrivacyType(String privacyType){
        this.privacyType=privacyType;
        applyPrivacyTip();
    }

    /**
     * Clears the type and view references. The views are assigned again each time the dialog starts.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        privacyType=null;
        iconView=null;
        titleView=null;
        contentView=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_privacy_tip);
        // Setting the layout after the content makes the window cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        iconView = findViewById(R.id.iv_privacy_icon);
        titleView = findViewById(R.id.tv_privacy_title);
        contentView = findViewById(R.id.tv_privacy_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looking the views up again on every start restores the fields that dismiss set to null,
        // so a reshown dialog can be updated again.
        iconView = findViewById(R.id.iv_privacy_icon);
        titleView = findViewById(R.id.tv_privacy_title);
        contentView = findViewById(R.id.tv_privacy_content);
    }
}
