/*
 * Opens an image picker screen behind a runtime permission request, and shows a privacy tip dialog
 * while the request runs. Multi-select asks for the storage permissions and opens the list picker.
 * takePhoto first asks for the camera, then goes on to pickSingleImage, which asks for storage and
 * opens the camera screen. A single static dialog serves all three entry points: each creates it
 * if absent and reuses it otherwise, and it is dismissed and cleared after a permission result.
 * Picker results return to the activity under the two request codes.
 */
package com.nj.baijiayun.module_public.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.nj.baijiayun.basic.permission.PermissionHelper;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.basic.widget.dialog.PrivacyTipDialog;
import com.nj.baijiayun.module_public.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * 具有隐私弹窗的、图片权限管理器
 */
public class PermissionImagePicker {
    /**
     * The request codes the picker screens are started with, so their results can be told apart.
     */
    public static final int REQUEST_SINGLE_IMAGE = 101;// 拍照
    public static final int REQUEST_MULTI_IMAGE = 102;// 多选图片

    /**
     * Static so the permission callback can dismiss the same dialog that was shown before the
     * request. It keeps a reference to its activity until it is cleared.
     */
    private static PrivacyTipDialog privacyDialog;

    /**
     * Read and write external storage, requested together.
     */
    private static final String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private static void openMultiSelect(Context context, int maxPhotoNum, boolean needCrop) {
        // List picker with multiple selection and a camera entry, optional cropping and a cap of
        // maxPhotoNum. Earlier selections are not pre-checked when it opens again.
        ISListConfig.Builder builder = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.ic_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(needCrop)
                .needCamera(true)
                .maxNum(maxPhotoNum);

        ISListConfig choseConfig = builder.build();
        ISNav.getInstance().toListActivity(context, choseConfig, REQUEST_MULTI_IMAGE);
    }

    private static void openSingleSelect(Context context, boolean needCrop) {
        ISCameraConfig singleChoseConfig = new ISCameraConfig.Builder()
                .needCrop(needCrop)
                .build();
        // The result comes back under REQUEST_SINGLE_IMAGE.
        ISNav.getInstance().toCameraActivity(context, singleChoseConfig, REQUEST_SINGLE_IMAGE);
    }

    private static void dismissPrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            // Clearing the field means the next entry point builds a new dialog for its own
            // activity.
            privacyDialog = null;
        }
    }

    /**
     * 获取多个图片的地址
     *
     * @param activity  指定activity
     * @param maxNum    最大个数
     * @param needCrop  是否需要裁剪
     */
    public static void pickMultipleImages(Activity activity, int maxNum, boolean needCrop) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyTipDialog(activity);
        }
        privacyDialog.show();
        privacyDialog.setPrivacyType("privacy_album");

        PermissionHelper.getInstance().request(activity, hasPermission -> {
            // The dialog is dismissed on both grant and refusal. The picker opens only when the
            // permissions are granted.
            dismissPrivacyDialog();
            if (!hasPermission) {
                ToastUtil.show(activity, "请打开存储空间权限");
                return;
            }
            openMultiSelect(activity, maxNum, needCrop);
        }, ALBUM_PERMISSIONS);
    }

    /**
     * 相机拍照
     *
     * @param activity 指定activity
     * @param needCrop 是否需要裁剪
     */
    public static void takePhoto(Activity activity, boolean needCrop) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyTipDialog(activity);
        }
        privacyDialog.show();
        privacyDialog.setPrivacyType("privacy_camera");
        // On refusal the dialog is dismissed here. On grant it stays open, and pickSingleImage
        // reuses it and switches it to the album tip for the storage request that follows.
        PermissionHelper.getInstance().request(activity, hasPermission -> {
            if (!hasPermission) {
                dismissPrivacyDialog();
                ToastUtil.show(activity, "请开启相机权限");
                return;
            }
            pickSingleImage(activity, needCrop);
        }, CAMERA_PERMISSIONS);
    }

    /**
     * 申请存储权限后打开相机拍照
     *
     * @param activity 指定activity
     * @param needCrop 是否需要裁剪
     */
    public static void pickSingleImage(Activity activity, boolean needCrop) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyTipDialog(activity);
        }
        privacyDialog.show();
        privacyDialog.setPrivacyType("privacy_album");

        // Dismisses the dialog on either result. Only a grant opens the camera screen, and a
        // refusal shows a toast instead.
        PermissionHelper.getInstance().request(activity, hasPermission -> {
            dismissPrivacyDialog();
            if (hasPermission) {
                openSingleSelect(activity, needCrop);
            } else {
                ToastUtil.show(activity, "请打开存储空间权限");
            }
        }, ALBUM_PERMISSIONS);
    }
}
