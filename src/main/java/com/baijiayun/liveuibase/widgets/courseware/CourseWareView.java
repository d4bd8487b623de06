package com.baijiayun.liveuibase.widgets.courseware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.base.RouterListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The courseware manager of a room screen (a liveuibase RouterListener): the room's documents,
 * cloud files and homework through CourseWarePresenter; a file to upload is chosen through the
 * system's document picker and copied into the app's cache first.
 */
public class CourseWareView extends BaseCourseWareView {

    private Runnable onCloseListener;

    /**
     * Run when the manager's close button is pressed (the screen takes the manager away).
     */
    public void setOnCloseListener(Runnable onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void initChildData() {
    }

    @Override
    protected BaseCourseWareContract.BaseCourseWarePresenter initPresenter() {
        return new CourseWarePresenter(this, getLiveRoom(), context);
    }

    @Override
    protected LiveRoom getLiveRoom() {
        return ((RouterListener) requireActivity()).getLiveRoom();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CourseWarePresenter) presenter).subscribe();
    }

    @Override
    protected ICourseWareViewListener initCourseWareViewListener() {
        return new ICourseWareViewListener() {
            @Override
            public void onUploadFile(BaseUIConstant.UploadType type) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), type.ordinal());
            }

            @Override
            public void requestLoadNextPage(String keyword) {
                // the room's homework comes whole: a search's, or all of it again
                presenter.requestSearchHomework(keyword);
            }

            // every client here takes homework (CourseWarePresenter), and the room has no
            // setting of its own for students' homework uploads nor a preview apart from the room
            // (offered in new small-group rooms only)
            @Override
            public void onRemindHomeworkSupport() {
            }

            @Override
            public void onUpdateAllowUploadHomework(boolean allow) {
            }

            @Override
            public void onPreviewCourseware(LPCoursewareModel model) {
            }

            @Override
            public void onPreviewHomework(LPHomeworkModel model) {
            }

            @Override
            public void onClose() {
                if (onCloseListener != null) {
                    onCloseListener.run();
                }
            }
        };
    }

    /**
     * The file picked for an upload of the type the request code names, uploaded from the cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || requestCode < 0 || requestCode >= BaseUIConstant.UploadType.values().length) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(context.getCacheDir(), new File(String.valueOf(uri.getLastPathSegment())).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            showToast(e.getMessage());
            return;
        }
        onUpload(Collections.singletonMap(BaseUIConstant.UploadType.values()[requestCode], file.getPath()));
    }
}
