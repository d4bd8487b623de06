/*
 * Turns the courseware manager's state into one flat row list for a RecyclerView. Each setter
 * stores its data or mode and calls refresh, which rebuilds items from the current tab's uploads
 * followed by that tab's files, then redraws all rows. Binding picks the row kind by the item's
 * type and wires a click listener that sends actions to the presenter given by setPresenter, or
 * previews to the view listener. Homework downloads are tracked in a map so progress reports can
 * find the row currently showing them, even after rows are recycled.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of the courseware manager's open tab: the tab's uploads first, then its files (the
 * documents and media matching the search, the cloud files, the homework or the homework found).
 * Row actions go to the presenter; previews to the room screen.
 */
public class BaseCourseWareFileAdapter extends RecyclerView.Adapter<BaseCourseWareFileViewHolder> {

    private final ICourseWareViewListener courseWareViewListener;
    private final boolean isTeacherOrAssistant;
    private final Context context;
    /**
     * Set after construction; the click handlers call it without a check, and refresh lists no
     * documents while it is null.
     */
    private BaseCourseWareContract.BaseCourseWarePresenter presenter;

    /**
     * The tab whose rows are shown; each upload remembers the tab it started in and appears only
     * under that tab.
     */
    private TabState tabState = TabState.DocFile;
    private boolean isOnSearching;
    private String docSearchKeyword = "";
    /**
     * Newest first, because addUploadModel inserts at 0.
     */
    private final List<UploadDocModel> uploadList = new ArrayList<>();
    private List<LPMediaCoursewareModel> mediaList = new ArrayList<>();
    private List<LPCloudFileModel> cloudFileList = new ArrayList<>();
    private List<LPHomeworkModel> homeworkList = new ArrayList<>();
    private List<LPHomeworkModel> homeworkSearchList = new ArrayList<>();
    /**
     * The homework downloads running, by the path of the file each goes to.
     */
    private final Map<String, DownloadHomeworkModel> downloads = new HashMap<>();
    /**
     * What the rows show, rebuilt by refresh: UploadDocModel entries first, then
     * LPCoursewareModel, LPCloudFileModel or LPHomeworkModel entries of the current tab.
     */
    private final List<Object> items = new ArrayList<>();

    public BaseCourseWareFileAdapter(ICourseWareViewListener courseWareViewListener, boolean isTeacherOrAssistant, Context context) {
        this.courseWareViewListener = courseWareViewListener;
        this.isTeacherOrAssistant = isTeacherOrAssistant;
        this.context = context;
    }

    public void setPresenter(BaseCourseWareContract.BaseCourseWarePresenter presenter) {
        this.presenter = presenter;
    }

    public void updateTabState(TabState tabState) {
        this.tabState = tabState;
        refresh();
    }

    public void setOnSearching(boolean onSearching) {
        isOnSearching = onSearching;
        refresh();
    }

    public void updateDocSearchKeyword(String keyword) {
        docSearchKeyword = keyword;
        refresh();
    }

    public void updateMediaCoursewareList(List<LPMediaCoursewareModel> list) {
        // A null list is kept as empty so refresh can add it.
        mediaList = list == null ? new ArrayList<>() : list;
        refresh();
    }

    public void updateAllCloudFile(List<LPCloudFileModel> list) {
        cloudFileList = list == null ? new ArrayList<>() : list;
        refresh();
    }

    public void updateAllHomework(LPResHomeworkAllModel model) {
        homeworkList = homeworkOf(model);
        refresh();
    }

    public void updateHomeworkSearchRst(LPResHomeworkAllModel model) {
        homeworkSearchList = homeworkOf(model);
        refresh();
    }

    private static List<LPHomeworkModel> homeworkOf(LPResHomeworkAllModel model) {
        // A missing response or list counts as no homework.
        return model == null || model.list == null ? new ArrayList<>() : model.list;
    }

    public void addUploadModel(LPUploadingDocumentModel model) {
        uploadList.add(0, new UploadDocModel(model, tabState));
        refresh();
    }

    public void updateUploadState(LPUploadingDocumentModel model, BaseUIConstant.FileUploadState state, LPDocTranslateProgressModel progress) {
        for (UploadDocModel upload : uploadList) {
            // Matched by identity, so the caller must pass the same model instance it gave
            // addUploadModel.
            if (upload.getUploadingModel() == model) {
                upload.updateState(state, progress);
            }
        }
        refresh();
    }

    public void removeUpload(String uploadId) {
        Iterator<UploadDocModel> iterator = uploadList.iterator();
        while (iterator.hasNext()) {
            // Every upload with that path goes, so two uploads of one file are removed together.
            if (iterator.next().getPath().equals(uploadId)) {
                iterator.remove();
            }
        }
        refresh();
    }

    /**
     * A homework download moved on: its row shows the progress, a failure, or the file done.
     */
    public void updateDownloadState(String url, BaseUIConstant.HomeworkDownloadState state, float progress) {
        // A report for a path not in the map, such as one already finished or cancelled, is
        // ignored.
        DownloadHomeworkModel download = downloads.get(url);
        if (download == null) {
            return;
        }
        download.setProgress(progress);
        BaseCourseWareFileViewHolder itemView = download.getItemView();
        // Progress updates only the row holding the download, without a rebuild; with no row, the
        // value waits in the model for the next bind.
        if (state == BaseUIConstant.HomeworkDownloadState.Downloading) {
            if (itemView != null) {
                itemView.updateDownloadProgress(progress);
            }
            return;
        }
        // Any other state ends the download. A failure with a row shows there; success, or a
        // failure with no row, rebuilds so the row is bound again from the file's state.
        downloads.remove(url);
        if (state == BaseUIConstant.HomeworkDownloadState.DownloadFailed && itemView != null) {
            itemView.showDownLoadFailed();
        } else {
            refresh();
        }
    }

    /**
     * The download was stopped: its unfinished file goes.
     */
    public void cancelDownload(String url) {
        DownloadHomeworkModel download = downloads.remove(url);
        if (download != null) {
            // The partial file is deleted and the rows are rebuilt; an unknown path does nothing.
            download.getFile().delete();
            refresh();
        }
    }

    public void destroy() {
        // With the rows detached, later progress reports have no view to touch.
        for (DownloadHomeworkModel download : downloads.values()) {
            download.setItemView(null);
        }
    }

    private void refresh() {
        items.clear();
        for (UploadDocModel upload : uploadList) {
            if (upload.getTabState() == tabState) {
                items.add(upload);
            }
        }
        switch (tabState) {
            case DocFile:
                List<LPCoursewareModel> coursewares = new ArrayList<>();
                if (presenter != null) {
                    // Documents come first, then media.
                    coursewares.addAll(presenter.getDocList());
                }
                coursewares.addAll(mediaList);
                // Matching is a case-insensitive substring test in the root locale, so keyword
                // Math matches math_1.pdf. An empty keyword matches every named item; while
                // searching, items without a name are left out.
                String keyword = docSearchKeyword.toLowerCase(Locale.ROOT);
                for (LPCoursewareModel courseware : coursewares) {
                    if (!isOnSearching || (courseware.name != null && courseware.name.toLowerCase(Locale.ROOT).contains(keyword))) {
                        items.add(courseware);
                    }
                }
                break;
            case CloudFile:
                // Cloud files are shown unfiltered, whatever the search state.
                items.addAll(cloudFileList);
                break;
            case HomeworkFile:
                items.addAll(isOnSearching ? homeworkSearchList : homeworkList);
                break;
        }
        // Every change redraws all rows; positions carry no item animation.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseCourseWareFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // isNewSmallGroup is read when each holder is created, and is false without a presenter,
        // so holders made earlier keep the value they got.
        return new BaseCourseWareFileViewHolder(LayoutInflater.from(context).inflate(R.layout.uibase_courseware_file_item_layout, parent, false),
                isTeacherOrAssistant, presenter != null && presenter.isNewSmallGroup());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCourseWareFileViewHolder holder, int position) {
        // Holders are reused across item kinds, so the previous item's state is cleared first.
        holder.resetView();
        Object item = items.get(position);
        if (item instanceof UploadDocModel) {
            holder.initDocModel((UploadDocModel) item);
            holder.setOnItemClickListener(new UploadItemClickListener((UploadDocModel) item));
        } else if (item instanceof LPCoursewareModel) {
            bindCourseware(holder, (LPCoursewareModel) item);
        } else if (item instanceof LPCloudFileModel) {
            bindCloudFile(holder, (LPCloudFileModel) item);
        } else {
            // Anything else refresh can put here is homework.
            bindHomework(holder, (LPHomeworkModel) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindCourseware(BaseCourseWareFileViewHolder holder, LPCoursewareModel model) {
        holder.initDocModel(model);
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnDocItemClickListener() {
            @Override
            public void onPlay() {
                presenter.playCourseware(model);
            }

            @Override
            public void onDelete(String docId) {
                // The docId argument is not used: only room documents are deleted, and a media
                // row's delete does nothing.
                if (model instanceof LPDocListViewModel.DocModel) {
                    presenter.deleteDocument(((LPDocListViewModel.DocModel) model).docId);
                }
            }

            @Override
            public void onPreview() {
                courseWareViewListener.onPreviewCourseware(model);
            }
        });
    }

    private void bindCloudFile(BaseCourseWareFileViewHolder holder, LPCloudFileModel model) {
        holder.initDocModel(model);
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnCloudItemClickListener() {
            @Override
            public void onClickDirectory() {
                presenter.openCloudDirectory(model);
            }

            @Override
            public void onPlay() {
                presenter.playCloudFile(model);
            }

            @Override
            public void onDelete(String docId) {
                presenter.deleteCloudFile(model);
            }

            @Override
            public void onPreview() {
            }
        });
    }

    private void bindHomework(BaseCourseWareFileViewHolder holder, LPHomeworkModel model) {
        holder.initDocModel(model);
        // The holder works out the local file for this homework. If a download to that path is
        // running, this holder becomes its row and shows the stored progress, which keeps progress
        // on screen after recycling.
        File file = holder.checkHomeworkFile(model);
        DownloadHomeworkModel download = file == null ? null : downloads.get(file.getAbsolutePath());
        if (download != null) {
            download.setItemView(holder);
            holder.setDownloadHomeworkModel(download);
            holder.updateDownloadProgress(download.getProgress());
        }
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnHomeworkItemClickListener() {
            @Override
            public void onDownload(File file) {
                DownloadHomeworkModel download = new DownloadHomeworkModel(model, file);
                download.setItemView(holder);
                holder.setDownloadHomeworkModel(download);
                // Registered under the absolute path before the presenter starts, so the first
                // progress report, keyed by that path, finds it.
                downloads.put(file.getAbsolutePath(), download);
                presenter.downloadHomework(model, file);
            }

            @Override
            public void onCancelDownload(File file) {
                // The map entry and the file are dropped only when the presenter reports back
                // through cancelDownload.
                presenter.cancelDownload(file);
            }

            @Override
            public void onPlay() {
                presenter.playHomework(model);
            }

            @Override
            public void onDelete(String homeworkId) {
                presenter.deleteHomework(homeworkId);
            }

            @Override
            public void onPreview() {
                courseWareViewListener.onPreviewHomework(model);
            }
        });
    }

    /**
     * An upload's row: a failed one is removed or sent again (as it was, or static); a running
     * one is stopped.
     */
    private class UploadItemClickListener implements BaseCourseWareFileViewHolder.IOnUploadItemClickListener {
        private final UploadDocModel upload;

        UploadItemClickListener(UploadDocModel upload) {
            this.upload = upload;
        }

        private void sendAgain(boolean isAnim) {
            // The failed row goes first, then the same path is sent again and comes back as a new
            // upload.
            removeUpload(upload.getPath());
            String path = upload.getPath();
            switch (upload.getTabState()) {
                case DocFile:
                    presenter.sendPPTDocument(path, isAnim);
                    break;
                case CloudFile:
                    // Cloud files and homework are sent as images when the path looks like an
                    // image file; homework does not take the animation flag.
                    presenter.sendPPTCloudFile(path, isAnim, BaseUIUtils.isImageFile(path));
                    break;
                case HomeworkFile:
                    presenter.sendHomeWork(path, BaseUIUtils.isImageFile(path));
                    break;
            }
        }

        @Override
        public void onUploadByNormal() {
            // Sends again as static pages.
            sendAgain(false);
        }

        @Override
        public void onReUpload(String docId) {
            // Keeps the animation choice the first attempt had.
            sendAgain(upload.isAnim());
        }

        @Override
        public void onCancelTransfer() {
            onCancelUpload();
        }

        @Override
        public void onCancelUpload() {
            presenter.cancelUpload(upload.getUploadingModel());
            // Stops the transfer through the presenter, then drops the row here without waiting
            // for a report.
            removeUpload(upload.getPath());
        }

        @Override
        public void onDelete(String docId) {
            // Only the row goes; the presenter is not told.
            removeUpload(upload.getPath());
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPreview() {
        }
    }
}
