package com.baijiayun.groupclassui.window.multiupload;

import android.view.View;

import java.util.List;

/**
 * A question form with its images: the text, the images picked on the device (local) and those
 * already uploaded (remote); uploaded, it only shows them.
 */
public interface IMultiUploadListener {

    View getView();

    String getContent();

    List<String> getLocalImgPaths();

    List<String> getRemoteImgPaths();

    void refresh();

    void setContent(String content);

    void setImgCountLimit(int num);

    void setRemoteImgPaths(List<String> imgPaths);

    void setUploaded(boolean isUploaded);

    void setUploaded(boolean isUploaded, boolean isView);
}
