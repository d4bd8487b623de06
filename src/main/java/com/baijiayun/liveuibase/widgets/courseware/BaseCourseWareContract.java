package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.io.File;
import java.util.List;

/**
 * The courseware manager: the room's documents (and media), its cloud files and its homework.
 * The presenter works them through the room; the view lists them. An upload is known by its
 * file path (uploadId); a homework download by the path of the file it goes to (url).
 */
public interface BaseCourseWareContract {

    interface BaseCourseWareView {
        /**
         * An upload starts; false when the file is over the room's size limit (the row shows it failed).
         */
        boolean addUploadModel(LPUploadingDocumentModel model);

        void uploadProgress(String uploadId, int percent);

        void startTranslate(LPUploadingDocumentModel model);

        void translateProgress(String uploadId, int percent);

        void translateFailure(LPUploadingDocumentModel model, LPDocTranslateProgressModel progress);

        void uploadFailure(LPUploadingDocumentModel model, String tip);

        /**
         * The upload is done (or dropped): its row goes.
         */
        void removeUploadDocument(String uploadId);

        /**
         * Whether students may hand in homework.
         */
        void updateAllowUpdateHomework(boolean allow);

        void updateAllHomework(LPResHomeworkAllModel model);

        /**
         * The homework a search found (null: none yet).
         */
        void updateHomeworkSearchRst(LPResHomeworkAllModel model);

        /**
         * Whether every user's client can take homework.
         */
        void updateHomeworkSupport(boolean allIsSupportHomework);

        /**
         * The document tab's lists changed: its media files, and the documents the presenter holds.
         */
        void updateMediaCoursewareList(List<LPMediaCoursewareModel> list);

        void updateAllCloudFile(List<LPCloudFileModel> list);

        /**
         * The cloud folders opened, outermost first (empty: the top).
         */
        void updateCloudDirRecord(List<LPCloudFileModel> dirRecordList);

        void onDownloadProgress(String url, float progress);

        void onDownloadSuccess(String path);

        void onDownloadFailed(String url, String msg);
    }

    interface BaseCourseWarePresenter {
        /**
         * The room's documents.
         */
        List<LPDocListViewModel.DocModel> getDocList();

        boolean isNewSmallGroup();

        void requestHomeworkSupport();

        void requestSearchHomework(String keyword);

        /**
         * Shows an image on the whiteboard.
         */
        void sendImageShape(String path, boolean isAnim);

        /**
         * Shows an image the chat received on the whiteboard.
         */
        void sendChatImageShape(String path);

        void sendPPTDocument(String path, boolean isAnim);

        void sendPPTCloudFile(String path, boolean isAnim, boolean isImage);

        void sendHomeWork(String path, boolean isImage);

        /**
         * Stops an upload (or its translation).
         */
        void cancelUpload(LPUploadingDocumentModel model);

        /**
         * Shows the courseware (a document, a media file) to the room.
         */
        void playCourseware(LPCoursewareModel model);

        void playCloudFile(LPCloudFileModel model);

        void playHomework(LPHomeworkModel model);

        void deleteDocument(String docId);

        void deleteCloudFile(LPCloudFileModel model);

        void deleteHomework(String homeworkId);

        /**
         * Lists the cloud folder.
         */
        void openCloudDirectory(LPCloudFileModel directory);

        /**
         * Downloads the homework to file; told to the view by the file's path.
         */
        void downloadHomework(LPHomeworkModel model, File file);

        void cancelDownload(File file);

        void destroy();
    }
}
