/*
 * Binds one row of a courseware list, which can show a course document, a document being uploaded
 * or converted, a homework file, or a cloud file. Each initDocModel overload makes its own section
 * visible, hides the other three, and then fills the shared name, icon and time views along with
 * that section's own views. All clicks go to the one listener given to setOnItemClickListener, and
 * upload, homework and cloud actions cast it to the matching sub-interface. Homework download
 * state is read from local files by checkHomeworkFile; download() creates a placeholder file and
 * hands it to the listener, and the owner then reports progress or failure back. Before a holder
 * is rebound, resetView clears the marking and progress left by the previous binding.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadDocumentUserModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.FileUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.common.StateTextView;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.baijiayun.liveuibase.widgets.popupwindow.ErrorDesPopupWindow;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BaseCourseWareFileViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = BaseCourseWareFileViewHolder.class.getSimpleName();
    private View mView;
    private Context mContext;

    /**
     * Sentinel size: setFileSize shows "-" for it instead of a byte count, and the
     * recording-enabled document branch passes it on purpose.
     */
    private final int undefinedFileSize = -1;

    private View vSticky;
    private ImageView ivFileIcon;
    private TextView tvFileName;
    private TextView tvFileCommonUploadTime;

    private ImageView ivDocPlay;
    private ImageView ivDocDelete;
    private ImageView ivDocRelate;
    private ImageView ivDocPreview;
    private TextView tvDocSize;
    private TextView tvDocUserName;
    private ImageView ivDocMore;
    private RelativeLayout docContainer;

    private ImageView ivHomeworkPlay;
    private ImageView ivHomeworkDelete;
    private ImageView ivHomeworkOpenFile;
    private ProgressCircleView ivHomeworkDownloadProgress;
    private ImageView ivHomeworkDownload;
    private TextView tvHomeworkUploadTime;
    private TextView tvHomeworkUserName;
    private TextView tvHomeworkSize;
    private ImageView ivHomeworkMore;
    private RelativeLayout homeworkContainer;
    private ImageView ivHomeworkPreview;

    private ImageView ivCloudPlay;
    private ImageView ivCloudDelete;
    private TextView tvCloudTime;
    private TextView tvCloudSize;
    /**
     * Set by the cloud binding; a click on the whole row is forwarded to onClickDirectory only
     * while this is true.
     */
    boolean isCloudDirectory;
    private ImageView ivCloudMore;
    /**
     * Updated only in the portrait branch of a cloud file binding; the cloud popup reads it to
     * hide the delete entry.
     */
    private boolean isPublicFile = false;
    RelativeLayout cloudContainer;

    private ViewGroup uploadContainer;
    /**
     * Last state passed to setFileState; the upload delete button reads it to choose between
     * cancelling a transfer and deleting the file.
     */
    private BaseUIConstant.FileUploadState mNowState;
    private ImageView ivUploadDelete;
    private ImageView ivUploadByNormal;
    private ImageView ivUploadReUpload;
    private TextView tvUploadFailDir;
    /**
     * Written only by checkErrorType, which can set it to true but never back to false, so callers
     * reset it before each check.
     */
    private boolean canReUpload = false;
    private StateTextView tvUploadFileState;
    private TextView tvUploadCancel;

    private ErrorDesPopupWindow errorDesPopupWindow;
    /**
     * Pending storage-permission request; it is disposed before each new request so repeated taps
     * keep only one subscription alive.
     */
    public Disposable disposableOfPermission;

    /**
     * Conversion progress of the bound upload entry, or null. The delete, re-upload and
     * failure-reason handlers all read its fid or error fields.
     */
    private LPDocTranslateProgressModel errorModel;
    /**
     * Null until a homework item is bound; checkHomeworkFile returns null for a null model, so the
     * open and download paths do nothing before binding.
     */
    private LPHomeworkModel mHomeworkModel;

    /**
     * Orientation is read once, at construction; later bindings use this value for every portrait
     * and landscape choice.
     */
    private boolean isPort;
    // 作业文件下载状态
    private BaseUIConstant.HomeworkDownloadState homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;

    /**
     * Linked through setDownloadHomeworkModel; resetView calls setItemView(null) on it and drops
     * the reference so it no longer points at this holder.
     */
    private DownloadHomeworkModel downloadHomeworkModel;

    /**
     * Base callbacks shared by all four row kinds; the sub-interfaces below add the actions that
     * only one kind offers.
     */
    public interface IOnDocItemClickListener {
        void onPlay();

        void onDelete(String docId);

        void onPreview();
    }

    /**
     * Needed by the upload section: its cancel, re-upload and normal-upload buttons cast the
     * listener to this type.
     */
    public interface IOnUploadItemClickListener extends IOnDocItemClickListener {
        void onUploadByNormal();

        void onReUpload(String docId);

        void onCancelTransfer();

        void onCancelUpload();
    }

    /**
     * The homework download handler casts the listener to this type to pass the placeholder file
     * it started or cancelled.
     */
    public interface IOnHomeworkItemClickListener extends IOnDocItemClickListener {

        void onDownload(File file);

        void onCancelDownload(File file);
    }

    /**
     * Only a cloud listener receives directory clicks; the row click checks for this type first.
     */
    public interface IOnCloudItemClickListener extends IOnDocItemClickListener {

        void onClickDirectory();
    }

    /**
     * One listener for every row kind, so its runtime type must match the kind of item bound, or
     * the casts in the upload and homework handlers fail.
     */
    private IOnDocItemClickListener onItemClickListener;
    /**
     * Chooses between the animated and static PPT icons in setFileType, and decides whether the
     * upload-by-normal button can appear.
     */
    private boolean isAnim;
    private boolean mIsTeacherOrAssistant;
    private boolean mIsNewSmallGroup;

    /**
     * Finds the views of all four sections up front and wires their click handlers once, so the
     * item layout must contain every id used below. Later bindings only change visibility and
     * content.
     */
    public BaseCourseWareFileViewHolder(View view, boolean isTeacherOrAssistant, boolean isNewSmallGroup) {
        super(view);
        mContext = view.getContext();
        mView = view;

        mIsTeacherOrAssistant = isTeacherOrAssistant;
        mIsNewSmallGroup = isNewSmallGroup;

        vSticky = findView(R.id.base_course_file_item_sticky_icon);
        ivFileIcon = findView(R.id.base_course_file_item_icon);
        tvFileName = findView(R.id.base_course_file_item_name);
        tvFileCommonUploadTime = findView(R.id.base_course_common_upload_time);

        isPort = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        initDocView();
        initUploadingView();
        initHomeworkView();
        initCloudView();
    }

    void initUploadingView() {
        uploadContainer = findView(R.id.base_course_file_item_uploading_container);
        tvUploadFileState = findView(R.id.base_course_file_item_state);
        ivUploadDelete = findView(R.id.base_course_file_item_delete_uploading);
        ivUploadReUpload = findView(R.id.base_course_file_item_re_upload);
        ivUploadByNormal = findView(R.id.base_course_file_item_upload_by_normal);
        tvUploadFailDir = findView(R.id.base_course_file_item_fail_dir);
        tvUploadCancel = findView(R.id.base_course_file_item_upload_cancel);
        // Casts without a type check, so it relies on an upload listener being set whenever the
        // upload section can be clicked.
        tvUploadCancel.setOnClickListener(view -> ((IOnUploadItemClickListener) onItemClickListener).onCancelUpload());

        // 根据文件传输状态展示不同操作
        ivUploadDelete.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            // The button is invisible while Uploading (see setFileState), so in practice this
            // tells Translating apart from finished or failed states.
            if (mNowState == BaseUIConstant.FileUploadState.Translating) {
                // 取消传输
                ((IOnUploadItemClickListener) onItemClickListener).onCancelTransfer();
            } else {
                // 移除文件
                if (errorModel != null) {
                    // Deleting needs the conversion record's fid; when there is no error model,
                    // the click does nothing.
                    onItemClickListener.onDelete(errorModel.fid);
                }
            }
        });

        // 查看失败原因
        tvUploadFailDir.setOnClickListener(view -> {
            if (errorModel == null) {
                return;
            }
            // The popup is created on first use and reused for later clicks.
            if (errorDesPopupWindow == null) {
                errorDesPopupWindow = new ErrorDesPopupWindow(mContext);
            }
            // Besides returning the text, checkErrorType may set canReUpload to true as a side
            // effect.
            String errorMsg = checkErrorType(errorModel.errorType);
            errorDesPopupWindow.updateErrorMsg(errorMsg);
            errorDesPopupWindow.show(tvUploadFailDir);
        });

        // 使用普通文件上传
        ivUploadByNormal.setOnClickListener(v -> {
            // The instanceof check lets a plain document listener ignore this button.
            if (onItemClickListener instanceof IOnUploadItemClickListener) {
                ((IOnUploadItemClickListener) onItemClickListener).onUploadByNormal();
            }
        });

        // 重新上传
        ivUploadReUpload.setOnClickListener(v -> {
            if (onItemClickListener instanceof IOnUploadItemClickListener && errorModel != null) {
                ((IOnUploadItemClickListener) onItemClickListener).onReUpload(errorModel.fid);
            }
        });
    }

    /**
     * Maps a conversion error code to display text. Code -1 means the text comes from
     * errorModel.errMsg, and any code not listed gives "未知错误". As a side effect, any code except
     * 10011, 10012 and -1 sets canReUpload to true. Example: 10003 returns "pdf转png失败" and sets
     * canReUpload; 10011 returns its message and leaves canReUpload unchanged.
     */
    private String checkErrorType(int errorType) {
        String errMsg;
        boolean isJsonData = errorType == -1;
        // 10011（文件加密）和 10012（含隐藏页）不可重传
        if (errorType != 10012 && errorType != 10011 && !isJsonData) {
            canReUpload = true;
        }
        if (!isJsonData) {
            switch (errorType) {
                case 10001:
                    errMsg = "下载文件失败";
                    break;
                case 10002:
                    errMsg = "office转PDF失败";
                    break;
                case 10003:
                    errMsg = "pdf转png失败";
                    break;
                case 10004:
                    errMsg = "上传静态文件失败";
                    break;
                case 10005:
                    errMsg = "动画转html失败";
                    break;
                case 10006:
                    errMsg = "打包动画文件失败";
                    break;
                case 10007:
                    errMsg = "压缩动画文件失败";
                    break;
                case 10008:
                    errMsg = "上传动画压缩文件失败";
                    break;
                case 10009:
                    errMsg = "上传动画html失败";
                    break;
                case 10010:
                    errMsg = "转码失败";
                    break;
                case 10011:
                    errMsg = "文件被加密，请上传非加密文件";
                    break;
                case 10012:
                    errMsg = "请删除隐藏页或另存为pptx格式文件";
                    break;
                default:
                    errMsg = "未知错误";
                    break;
            }
        } else {
            // Depends on errorModel being non-null; both callers check it before calling.
            errMsg = errorModel.errMsg;
        }
        return errMsg;
    }

    void initCloudView() {
        cloudContainer = findView(R.id.base_course_file_item_cloud_container);
        ivCloudPlay = findView(R.id.base_course_file_item_cloud_play);
        ivCloudDelete = findView(R.id.base_course_file_item_cloud_delete);
        tvCloudSize = findView(R.id.base_course_file_item_cloud_size);
        tvCloudTime = findView(R.id.base_course_file_item_cloud_upload_time);
        ivCloudMore = findView(R.id.base_course_file_item_cloud_more);
        // Cloud play and delete have no null check, so a listener must be set before these buttons
        // can be tapped.
        ivCloudPlay.setOnClickListener(v -> onItemClickListener.onPlay());
        // Passes an empty id rather than a file id.
        ivCloudDelete.setOnClickListener(v -> onItemClickListener.onDelete(""));
        ivCloudMore.setOnClickListener(v -> showCloudMorePopupWindow());
        // The whole row is clickable, but only directory rows do anything with the click.
        mView.setOnClickListener(v -> {
            if (isCloudDirectory && (onItemClickListener instanceof IOnCloudItemClickListener)) {
                ((IOnCloudItemClickListener) onItemClickListener).onClickDirectory();
            }
        });
    }

    void initDocView() {
        docContainer = findView(R.id.base_course_file_item_doc_container);
        ivDocPlay = findView(R.id.base_course_file_item_doc_play);
        ivDocDelete = findView(R.id.base_course_file_item_doc_delete);
        ivDocRelate = findView(R.id.base_course_file_item_doc_is_relate);
        tvDocSize = findView(R.id.base_course_file_item_doc_size);
        tvDocUserName = findView(R.id.base_course_file_item_doc_user_name);
        ivDocMore = findView(R.id.base_course_file_item_doc_more);
        ivDocPreview = findView(R.id.base_course_file_item_doc_preview);

        ivDocPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });
        ivDocDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The id comes from the upload error model and is an empty string when none is
                // stored.
                onItemClickListener.onDelete(errorModel == null ? "" : errorModel.fid);
            }
        });
        ivDocPreview.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPreview();
            }
        });
        ivDocMore.setOnClickListener(v -> showDocMorePopupWindow());
        // Preview is offered only to a teacher or assistant in a new small group; initDocModel may
        // then turn it INVISIBLE for files that cannot be previewed.
        ivDocPreview.setVisibility(mIsNewSmallGroup && mIsTeacherOrAssistant ? View.VISIBLE : View.GONE);
    }

    void initHomeworkView() {
        homeworkContainer = findView(R.id.base_course_file_item_homework_container);
        ivHomeworkDelete = findView(R.id.base_course_file_item_delete_homework);
        ivHomeworkOpenFile = findView(R.id.base_course_file_item_open_file);
        ivHomeworkDownload = findView(R.id.base_course_file_item_download);
        ivHomeworkDownloadProgress = findView(R.id.base_course_file_item_download_progress);
        // A ratio of 0 clears the progress ring without changing its visibility, because only
        // positive values make it visible.
        updateDownloadProgress(0f);
        ivHomeworkPlay = findView(R.id.base_course_file_item_play_homework);
        tvHomeworkUploadTime = findView(R.id.base_course_file_item_homework_upload_time);
        tvHomeworkUserName = findView(R.id.base_course_file_item_homework_upload_user_name);
        tvHomeworkSize = findView(R.id.base_course_file_item_size_homework);
        ivHomeworkMore = findView(R.id.base_course_file_item_homework_more);
        ivHomeworkPreview = findView(R.id.base_course_file_item_preview_homework);

        ivHomeworkPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });
        ivHomeworkDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the model stored by initDocModel(LPHomeworkModel), so it depends on a
                // homework item having been bound.
                onItemClickListener.onDelete(mHomeworkModel.getHomeworkId());
            }
        });
        ivHomeworkOpenFile.setOnClickListener(v -> {
            // AppPermissions is built from an Activity, so the storage permission is asked only
            // when the context is one; any other context opens the file directly.
            if (mContext instanceof Activity) {
                // Drops any earlier request still pending so that repeated taps do not stack
                // subscriptions.
                LPRxUtils.dispose(disposableOfPermission);
                disposableOfPermission = AppPermissions.newPermissions(((Activity) mContext)).
                        request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(hasPermission -> {
                            if (hasPermission) {
                                openFile();
                            } else {
                                ToastCompat.showToast(mContext, mContext.getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                            }
                        });
            } else {
                openFile();
            }
        });
        ivHomeworkDownload.setOnClickListener(v -> {
            // The download icon delegates to the progress ring, so both share one handler that
            // starts or cancels the download.
            ivHomeworkDownloadProgress.performClick();
        });
        ivHomeworkDownloadProgress.setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                LPRxUtils.dispose(disposableOfPermission);
                disposableOfPermission = AppPermissions.newPermissions(((Activity) mContext)).
                        request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(hasPermission -> {
                            if (hasPermission) {
                                download();
                            } else {
                                ToastCompat.showToast(mContext, mContext.getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                            }
                        });
            } else {
                download();
            }
        });
        ivHomeworkMore.setOnClickListener(v -> showHomeworkMorePopupWindow());

        ivHomeworkPreview.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPreview();
            }
        });
        ivHomeworkPreview.setVisibility(mIsNewSmallGroup && mIsTeacherOrAssistant ? View.VISIBLE : View.GONE);
        // Posted instead of called directly, so it runs after the current message, when a homework
        // model may already be bound; with none bound it hides the button.
        ivHomeworkMore.post(this::updateMoreVisibility);
    }

    /**
     * Shows the more button only in portrait with a bound homework, and only when something in its
     * popup would apply: the item can be previewed, it is not yet downloaded, or the viewer is a
     * teacher or assistant. Example: a student in portrait, item not previewable and already
     * downloaded gives INVISIBLE. INVISIBLE keeps the button's space in the layout.
     */
    private void updateMoreVisibility() {
        if (isPort && mHomeworkModel != null && (mHomeworkModel.isCanPreview()
                || homeworkDownloadState != BaseUIConstant.HomeworkDownloadState.HasDownload
                || mIsTeacherOrAssistant)) {
            ivHomeworkMore.setVisibility(View.VISIBLE);
        } else {
            ivHomeworkMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks the local file again, which also refreshes the download state, and opens it only when
     * fully downloaded; otherwise the progress ring is set back to 0.
     */
    private void openFile() {
        File file = checkHomeworkFile(mHomeworkModel);
        if (file != null && homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload) {
            BaseUIUtils.openFileInSystem(mContext, file);
        } else {
            updateDownloadProgress(0);
        }
    }

    /**
     * Starts or cancels a homework download depending on the state recomputed from disk. A failed
     * state is cleared first, because checkHomeworkFile resets the state anyway. If the
     * placeholder exists (Downloading), the listener is asked to cancel. If neither file exists,
     * an empty placeholder with no extension is created and handed to the listener. A finished
     * download leaves nothing to do.
     */
    private void download() {
        if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
            resetDownLoadProgress();
        }
        File file = checkHomeworkFile(mHomeworkModel);
        if (file != null && homeworkDownloadState != BaseUIConstant.HomeworkDownloadState.HasDownload) {
            if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
                ((IOnHomeworkItemClickListener) onItemClickListener).onCancelDownload(file);
            } else {
                try {
                    // createNewFile returns false if the file already exists, so a placeholder is
                    // never handed over twice.
                    boolean isCreateSuc = file.createNewFile();
                    if (isCreateSuc && onItemClickListener instanceof IOnHomeworkItemClickListener) {
                        // 设置一个固定值
                        updateDownloadProgress(0.01F);
                        ((IOnHomeworkItemClickListener) onItemClickListener).onDownload(file);
                    } else {
                        LPLogger.d(TAG, "文件创建失败");
                    }
                } catch (IOException e) {
                    LPLogger.d(TAG, "文件创建失败 : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Generic so the result can be assigned to any view type without a cast at each call site.
     */
    private <T extends View> T findView(int resId) {
        return mView.findViewById(resId);
    }

    /**
     * Callers pass bindSource == 0, so the relate icon shows only for items with any other bind
     * source.
     */
    private void initUploadSrc(boolean isLive) {
        ivDocRelate.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    /**
     * Expects an extension that includes the dot, such as ".PDF". It is lowercased, so case does
     * not matter, and an empty value or one without a dot gets the error icon. The PPT icon uses
     * the current isAnim, so setIsAnim must run first if the icon is to reflect the bound item.
     */
    private void setFileType(final String docExt) {
        if (TextUtils.isEmpty(docExt) || !docExt.contains(".")) {
            setIcon(R.drawable.base_course_ware_type_error);
            return;
        }
        switch (docExt.toLowerCase()) {
            case ".pdf":
                setIcon(R.drawable.base_course_ware_type_pdf);
                break;
            case ".xls":
                setIcon(R.drawable.base_course_ware_type_xls);
                break;
            // Falls through, so ".ppt" and ".pptx" share the animated and static icon choice.
            case ".ppt":

            case ".pptx":
                if (isAnim) {
                    setIcon(R.drawable.base_course_ware_type_ppt_anim);
                } else {
                    setIcon(R.drawable.base_course_ware_type_ppt_static);
                }
                break;
            case ".doc":

            case ".docx":
                setIcon(R.drawable.base_course_ware_type_doc);
                break;
            case ".txt":
                setIcon(R.drawable.base_course_ware_type_txt);
                break;
            case ".bmp":

            case ".jpg":

            case ".png":

            case ".jpeg":

            case ".webp":
                setIcon(R.drawable.base_course_ware_type_img);
                break;
            case ".bds":
                setIcon(R.drawable.base_course_ware_type_bds);
                break;

            // video extensions
            case ".3g2":

            case ".3gp":

            case ".avi":

            case ".flv":

            case ".h264":

            case ".m4v":

            case ".mov":

            case ".mp4":

            case ".mpeg":

            case ".mpg":

            case ".rm":

            case ".wmv":

            case ".ogg":

            case ".mj2":

            case ".ogv":

            case ".qt":

            case ".webm":

            case ".rmvb":
                setIcon(R.drawable.base_course_ware_type_video);
                break;
            // audio extensions
            case ".aac":

            case ".mp3":

            case ".wav":

            case ".wma":

            case ".flac":

            case ".m4a":

            case ".oga":

            case ".opus":
                setIcon(R.drawable.base_course_ware_type_audio);
                break;
            // zip files
            case ".bjon":

            case ".zip":
                setIcon(R.drawable.base_course_ware_type_zip);
                break;
            case ".html":
                setIcon(R.drawable.base_course_ware_type_h5);
                break;
            default:
                setIcon(R.drawable.base_course_ware_type_error);
                break;
        }
    }

    /**
     * True also forces the animated PPT icon and overrides whatever setFileType chose; false
     * leaves the current icon as it is.
     */
    private void setIsAnim(boolean isAnim) {
        this.isAnim = isAnim;
        if (isAnim) {
            ivFileIcon.setImageResource(R.drawable.base_course_ware_type_ppt_anim);
        }
    }

    private void setFileName(String name) {
        setTextView(tvFileName, name);
    }

    /**
     * The title is split at its last dot. Example: "lesson.v2.pdf" gives the name "lesson.v2" and
     * the type ".pdf". If the title has no dot, or is empty, the whole title is shown as the name
     * with the error type icon.
     */
    private void setNameAndType(String title) {
        String[] split = title.split("\\.");
        if (!title.contains(".")) {
            setFileName(title);
            setFileType("");
        } else if (split.length > 0) {
            int lastLength = split[split.length - 1].length();
            // The extra 1 drops the separating dot: for "a.pdf", 5 - 3 - 1 = 1 gives "a".
            setFileName(title.substring(0, title.length() - lastLength - 1));
            setFileType("." + split[split.length - 1]);
        }
    }

    /**
     * Shows bytes as kilobytes below 1024 K and as megabytes from there on, with two decimals
     * rounded half up. Example: 1536 gives 1.5 K, shown as "1.50K"; 5242880 gives 5120 K, which is
     * 5 M, shown as "5.00M". A size of 0 shows "0.00K".
     */
    private void setFileSize(TextView tv, final long docSize) {
        if (docSize == undefinedFileSize) {
            setTextView(tv, "-");
            return;
        }

        float kbUint = docSize / 1024f;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (kbUint < 1024) {
            setTextView(tv, df.format(kbUint) + "K");
        } else {
            float mbUint = kbUint / 1024;
            setTextView(tv, df.format(mbUint) + "M");
        }
    }

    /**
     * A missing uploader shows empty text, so the previous binding's name does not remain.
     */
    private void setFileUserName(TextView tv, LPUploadDocumentUserModel userModel) {
        if (userModel == null) {
            setTextView(tv, "");
        } else {
            setTextView(tv, userModel.userName);
        }
    }

    private void setIcon(int iconResId) {
        ivFileIcon.setImageResource(iconResId);
    }

    /**
     * Sets the upload section's buttons and status text from the state. Example: UploadFailed with
     * isAnim true shows delete, re-upload, failure reason and upload-by-normal, disables the
     * status text and hides cancel. Because the upload-by-normal button depends on isAnim,
     * setIsAnim must be called before this. initDocModel(UploadDocModel) may later narrow the
     * re-upload buttons further.
     */
    public void setFileState(BaseUIConstant.FileUploadState state) {
        this.mNowState = state;
        ivUploadDelete.setVisibility(mNowState == BaseUIConstant.FileUploadState.Uploading ? View.INVISIBLE : View.VISIBLE);
        ivUploadReUpload.setVisibility(state.isFailed() ? View.VISIBLE : View.INVISIBLE);
        tvUploadFailDir.setVisibility(state.isFailed() ? View.VISIBLE : View.INVISIBLE);
        ivUploadByNormal.setVisibility(state.isFailed() && isAnim ? View.VISIBLE : View.INVISIBLE);
        tvUploadFileState.setEnabled(!state.isFailed());
        tvUploadCancel.setVisibility(mNowState == BaseUIConstant.FileUploadState.Uploading ? View.VISIBLE : View.GONE);

        switch (state) {
            case UploadSuccess:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_ok));
                break;
            case Translating:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translating));
                break;
            case Uploading:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_uploading));
                break;
            case TranslateFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translate_failed));
                break;
            case UploadFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_upload_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe text setter for any TextView; the parameter name does not limit which view it is.
     */
    private void setTextView(TextView tvFileName, String s) {
        if (tvFileName != null) {
            tvFileName.setText(s);
        }
    }

    /**
     * Binds a course document. A bindSource of 0 hides the relate icon and is the only case in
     * which delete is enabled. Document-type items are animated when their pptUrl is non-empty.
     * Recording-enabled documents take a short path: play is dimmed and disabled, preview and size
     * are blanked, and the method returns before the uploader name and upload time are set.
     */
    public void initDocModel(LPCoursewareModel model) {
        docContainer.setVisibility(View.VISIBLE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);

        initUploadSrc(model.bindSource == 0);
        ivDocDelete.setEnabled(model.bindSource == 0);

        if (mIsNewSmallGroup && mIsTeacherOrAssistant) {
            boolean checkPreviewFileValid = FileUtil.checkPreviewFileValid(model.name) || FileUtil.isImageFile(model.name);
            ivDocPreview.setVisibility(checkPreviewFileValid ? View.VISIBLE : View.INVISIBLE);
        }

        if (model.coursewareType == LPCoursewareModel.LPCoursewareType.DOC) {
            // The cast relies on every DOC-type courseware model being a DocModel.
            setIsAnim(!TextUtils.isEmpty(((LPDocListViewModel.DocModel) model).pptUrl));
            if (((LPDocListViewModel.DocModel) model).isEnableRecord) {
                setNameAndType(model.name);
                ivDocPlay.setEnabled(false);
                ivDocPlay.setAlpha(0.3f);
                ivDocPreview.setVisibility(View.INVISIBLE);
                setFileSize(tvDocSize, undefinedFileSize);
                return;
            }
        } else {
            setIsAnim(false);
        }
        setFileName(model.name);
        String ext = model.ext;
        final String suffixNameKey = ".";
        // The extension taken from the name overrides model.ext whenever the name has a dot.
        // Example: "intro.PPTX" gives ".PPTX", which setFileType matches case-insensitively.
        int suffixNameIndex = model.name.lastIndexOf(suffixNameKey);
        if (suffixNameIndex != -1) {
            ext = model.name.substring(suffixNameIndex);
        }
        setFileType(ext);
        // Play is re-enabled at full opacity because a recycled holder may still be dimmed from a
        // recording-enabled document.
        ivDocPlay.setEnabled(true);
        ivDocPlay.setAlpha(1f);
        setFileUserName(tvDocUserName, model.userModel);
        setFileSize(tvDocSize, model.size);
        setTextView(tvFileCommonUploadTime, BaseUIUtils.formatDateAndTimeByLong(model.lastModified));
    }

    /**
     * Binds an upload in progress or one that failed. The name comes from the last path segment,
     * and any exception, such as a null path, shows "未知文件" with the error icon. setIsAnim runs
     * before setFileState because the latter reads isAnim.
     */
    public void initDocModel(UploadDocModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.VISIBLE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);

        setIsAnim(model.isAnim());

        try {
            String[] path = model.getPath().split("/");
            // Example: "dir/sub/c.pdf" splits into three parts, and the last one, "c.pdf", gives
            // the name "c" and type ".pdf".
            setNameAndType(path[path.length - 1]);
        } catch (Exception e) {
            setFileName("未知文件");
            setFileType("");
        }
        setFileState(model.getNowState());
        // Stored because the delete, re-upload and failure-reason handlers read it later.
        errorModel = model.getErrorModel();
        if (errorModel != null) {
            // 检查可否重传
            canReUpload = false;
            checkErrorType(errorModel.errorType);
            // These override setFileState's choice and use GONE, so an error that cannot be
            // re-uploaded (canReUpload still false) removes both buttons from the layout.
            ivUploadReUpload.setVisibility(canReUpload ? View.VISIBLE : View.GONE);
            ivUploadByNormal.setVisibility(canReUpload && isAnim ? View.VISIBLE : View.GONE);
        }
    }

    public void initDocModel(LPHomeworkModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.VISIBLE);
        cloudContainer.setVisibility(View.GONE);

        setFileName(model.getName());
        setFileType(model.getFext());
        setIsAnim(model.isAnim());
        setFileSize(tvHomeworkSize, model.getSize());
        // Assumes the homework model always carries an uploader.
        setTextView(tvHomeworkUserName, model.getUserModel().getUserName());
        setTextView(tvHomeworkUploadTime, BaseUIUtils.formatDateAndTimeByLong(model.getLastModifiedTime()));

        setTextView(tvFileCommonUploadTime, BaseUIUtils.formatDateAndTimeByLong(model.getLastModifiedTime()));

        // Play is hidden in portrait or when the item cannot be previewed; for non-teachers it is
        // removed entirely below.
        ivHomeworkPlay.setVisibility(com.baijiayun.liveuibase.utils.DisplayUtils.isPortrait(mContext) || !model.isCanPreview() ?
                View.INVISIBLE : View.VISIBLE);
        // Items with bindSource 1, or uploaded by a teacher or assistant, get the sticky icon and
        // a highlighted background. Nothing in this method clears them; resetView does.
        boolean t = model.getBindSource() == 1 ||
                model.getUserModel().getUserType() == LPConstants.LPUserType.Teacher ||
                model.getUserModel().getUserType() == LPConstants.LPUserType.Assistant;
        if (t) {
            vSticky.setVisibility(View.VISIBLE);
            mView.setBackground(new ColorDrawable(ContextCompat.getColor(mContext, R.color.base_divider_line_other)));
        }

        ivHomeworkDelete.setEnabled(model.getBindSource() == 0);
        // Stored after the views are filled; the homework click handlers and checkHomeworkFile
        // read it.
        mHomeworkModel = model;

        // Students cannot delete or play homework, whatever the model says.
        if (!mIsTeacherOrAssistant) {
            ivHomeworkDelete.setVisibility(View.GONE);
            ivHomeworkPlay.setVisibility(View.GONE);
        }
        // Preview needs a previewable or image name, an uploader who is a teacher or assistant (or
        // bindSource 1), and isCanPreview, all three.
        if (mIsNewSmallGroup && mIsTeacherOrAssistant) {
            boolean checkPreviewFileValid = FileUtil.checkPreviewFileValid(model.getName()) || FileUtil.isImageFile(model.getName());
            checkPreviewFileValid = checkPreviewFileValid && (model.getUserModel().userType == LPConstants.LPUserType.Teacher || model.getBindSource() == 1 || model.getUserModel().userType == LPConstants.LPUserType.Assistant);
            checkPreviewFileValid = checkPreviewFileValid && model.isCanPreview();
            ivHomeworkPreview.setVisibility(checkPreviewFileValid ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Works out the local copy of a homework file and updates the download, open and progress
     * views to match. The finished file is the dir path + fileName + extension, and an in-progress
     * placeholder is the same path without the extension. Example: fileName "x", extension ".pdf":
     * "x.pdf" exists gives HasDownload and returns it; otherwise "x" existing gives Downloading;
     * otherwise the state stays NotExit and "x" is returned for download() to create. Returns null
     * when the directory cannot be made or the extension is empty.
     */
    public File checkHomeworkFile(LPHomeworkModel model) {
        if (model == null) {
            return null;
        }
        // Every call starts from NotExit, so a DownloadFailed state does not survive this method;
        // download() handles that state before calling.
        homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;

        String fileName = BaseUIUtils.getHomeworkFileName(model);
        String localFileDir = BaseUIConstant.HOMEWORK_DIR_PATH;
        File fileDir = new File(localFileDir);
        boolean isCreateSuc = false;
        if (!fileDir.exists()) {
            isCreateSuc = fileDir.mkdirs();
        }

        // Both checks are needed: the directory may exist already (isCreateSuc stays false), or
        // mkdirs may have just made it.
        if (!fileDir.exists() && !isCreateSuc) {
            return null;
        }

        File realFile = new File(localFileDir + fileName + model.getFext());
        if (realFile.exists()) {
            ivHomeworkDownloadProgress.setVisibility(View.GONE);

            // The inline download icon is toggled only in landscape; in portrait, downloading is
            // reached through the more popup.
            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.INVISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.VISIBLE);
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.HasDownload;
            updateMoreVisibility();
            return realFile;
        }

        // With no extension the placeholder path equals the finished path, which was just found
        // missing, so there is nothing to track.
        if (TextUtils.isEmpty(model.getFext())) {
            return null;
        }

        File downloadingFileFile = new File(localFileDir + fileName);
        if (downloadingFileFile.exists()) {
            ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);

            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.VISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.GONE);
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.Downloading;
        } else {
            ivHomeworkDownloadProgress.setVisibility(View.GONE);

            if (!isPort) {
                ivHomeworkDownload.setVisibility(View.VISIBLE);
            }
            ivHomeworkOpenFile.setVisibility(View.GONE);
        }
        updateMoreVisibility();
        return downloadingFileFile;
    }

    /**
     * Binds a cloud entry. Directories get a folder icon and "-" for size, and hide their actions.
     * Files get an icon from their name's extension, and a failing size read falls back to 0,
     * shown as "0.00K". Portrait shows a more button; landscape shows play and delete inline, with
     * delete hidden for public files.
     */
    public void initDocModel(LPCloudFileModel model) {
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.VISIBLE);

        setFileName(model.getName());
        isCloudDirectory = model.isDirectory();

        if (model.isDirectory()) {
            setIcon(R.drawable.base_course_ware_type_directory);
            setTextView(tvCloudSize, "-");
            if (isPort) {
                ivCloudMore.setVisibility(View.GONE);
            } else {
                ivCloudPlay.setVisibility(View.INVISIBLE);
                ivCloudDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            String fExt = model.getFExt();
            final String suffixNameKey = ".";
            int suffixNameIndex = model.getName().lastIndexOf(suffixNameKey);
            if (suffixNameIndex != -1) {
                fExt = model.getName().substring(suffixNameIndex);
            }
            setFileType(fExt);
            // Runs after setFileType, so an animated file's icon is replaced by the animated PPT
            // icon.
            setIsAnim(model.getFileType() == LPConstants.LPFileType.Anim);

            long size = 0;
            try {
                size = model.getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFileSize(tvCloudSize, size);
            if (isPort) {
                ivCloudMore.setVisibility(View.VISIBLE);
                isPublicFile = model.isPublicFile();
            } else {
                ivCloudPlay.setVisibility(View.VISIBLE);
                ivCloudDelete.setVisibility(model.isPublicFile() ? View.INVISIBLE : View.VISIBLE);
            }
        }
        setTextView(tvCloudTime, BaseUIUtils.formatDateAndTimeByLong(model.getCreateTime()));

        setTextView(tvFileCommonUploadTime, BaseUIUtils.formatDateAndTimeByLong(model.getCreateTime()));
    }

    public BaseUIConstant.HomeworkDownloadState getHomeworkDownloadState() {
        return homeworkDownloadState;
    }

    /**
     * Restores the normal download icon, which showDownLoadFailed may have swapped for the failure
     * icon, and zeroes the ring.
     */
    public void resetDownLoadProgress() {
        ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download));
        updateDownloadProgress(0);
    }

    /**
     * Clears what bindings leave behind on a recycled holder: the download model link, sticky
     * marking and background, relate icon, download icon and progress, and the animation flag.
     * Call it before binding the holder to a new item.
     */
    public void resetView() {
        if (downloadHomeworkModel != null) {
            downloadHomeworkModel.setItemView(null);
            downloadHomeworkModel = null;
        }
        updateDownloadProgress(0);
        vSticky.setVisibility(View.GONE);
        mView.setBackground(null);
        initUploadSrc(true);
        resetDownLoadProgress();
        setIsAnim(false);
    }

    /**
     * Sets the ring's ratio. Only positive values make it visible, so a 0 resets the ring but
     * never hides it.
     */
    public void updateDownloadProgress(float progress) {
        if (progress > 0) {
            ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
        }
        ivHomeworkDownloadProgress.setRatio(progress);
    }

    /**
     * Called when a download fails. If a placeholder exists (Downloading), it is deleted. If the
     * delete succeeds, the views are refreshed from disk, the ring is hidden and the failure icon
     * is shown. The state becomes DownloadFailed in either case, so the next tap in download()
     * first restores the normal icon.
     */
    public void showDownLoadFailed() {
        File file = checkHomeworkFile(mHomeworkModel);
        if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
            if (file.delete()) {
                checkHomeworkFile(mHomeworkModel);
                updateDownloadProgress(0f);
                ivHomeworkDownloadProgress.setVisibility(View.INVISIBLE);
                ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download_fail));
            }
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.DownloadFailed;
            updateMoreVisibility();
        }
    }

    /**
     * Popup entries call performClick on the row's own buttons, so the popup and the inline
     * buttons share one handler even when those buttons are hidden in portrait.
     */
    protected void showCloudMorePopupWindow() {
        View view = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        view.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        final PopupWindow popupWindow = new PopupWindow(view);

        view.findViewById(R.id.window_course_ware_play).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivCloudPlay.performClick();
        });
        view.findViewById(R.id.window_course_ware_delete).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivCloudDelete.performClick();
        });
        // Cloud entries never offer download, so that entry and the divider that goes with it are
        // hidden.
        view.findViewById(R.id.window_course_ware_download).setVisibility(View.GONE);
        view.findViewById(R.id.popup_window_divider_line).setVisibility(View.GONE);
        view.findViewById(R.id.window_course_ware_delete).setVisibility(isPublicFile ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.popup_window_divider_line_2).setVisibility(!isPublicFile ? View.VISIBLE : View.GONE);
        // Fixed 120dp width with a height that fits the content; the content's height is measured
        // later to decide placement.
        popupWindow.setWidth(DisplayUtils.dip2px(mContext, 120));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ivCloudMore);
        // Shown below the anchor first, then moved above it if it would run past the bottom of the
        // screen.
        updateWindowPositionWithoutEnoughHeight(popupWindow, ivCloudMore);
    }

    protected void showDocMorePopupWindow() {
        View view = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        view.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        final PopupWindow popupWindow = new PopupWindow(view);

        view.findViewById(R.id.window_course_ware_play).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivDocPlay.performClick();
        });
        view.findViewById(R.id.window_course_ware_delete).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivDocDelete.performClick();
        });
        // Documents offer only play and delete here.
        view.findViewById(R.id.window_course_ware_download).setVisibility(View.GONE);
        view.findViewById(R.id.popup_window_divider_line).setVisibility(View.GONE);
        popupWindow.setWidth(DisplayUtils.dip2px(mContext, 120));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ivDocMore);
        updateWindowPositionWithoutEnoughHeight(popupWindow, ivDocMore);
    }

    /**
     * Builds the homework popup: play for a teacher or assistant when the item can be previewed,
     * delete for a teacher or assistant, and download while the file is not yet downloaded. The
     * first divider follows play, and the second appears only when delete and download both show.
     * Example: a student with an item not yet downloaded sees only download.
     */
    protected void showHomeworkMorePopupWindow() {
        View view = View.inflate(mContext, R.layout.popup_window_courseware_item_more_layout, null);
        view.setBackground(ThemeDataUtil.getPopWindowBg(mContext));
        final PopupWindow popupWindow = new PopupWindow(view);

        view.findViewById(R.id.window_course_ware_play).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivHomeworkPlay.performClick();
        });
        view.findViewById(R.id.window_course_ware_delete).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivHomeworkDelete.performClick();
        });
        view.findViewById(R.id.window_course_ware_download).setOnClickListener(v -> {
            popupWindow.dismiss();
            ivHomeworkDownloadProgress.performClick();
        });
        // Reads mHomeworkModel without a null check; the more button is visible only once a model
        // is bound (see updateMoreVisibility).
        boolean isCanPlay = mIsTeacherOrAssistant && mHomeworkModel.isCanPreview();
        boolean isCanDelete = mIsTeacherOrAssistant;
        boolean isHasDownload = homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload;

        view.findViewById(R.id.window_course_ware_play).setVisibility(isCanPlay ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.window_course_ware_delete).setVisibility(isCanDelete ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.window_course_ware_download).setVisibility(isHasDownload ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.popup_window_divider_line).setVisibility(isCanPlay ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.popup_window_divider_line_2).setVisibility(isCanDelete && !isHasDownload ? View.VISIBLE : View.GONE);
        popupWindow.setWidth(DisplayUtils.dip2px(mContext, 120));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ivHomeworkMore);
        updateWindowPositionWithoutEnoughHeight(popupWindow, ivHomeworkMore);
    }

    /**
     * Measures the content with unspecified size specs, then checks whether the anchor's top plus
     * the popup's height passes the screen height. If it does, the popup moves up by its own
     * height plus the anchor's height, placing it above the anchor. Example: screen 2000, anchor
     * top 1800, popup 300: 2100 > 2000, so it moves. Width and height of -1 keep the current size.
     */
    private void updateWindowPositionWithoutEnoughHeight(PopupWindow popupWindow, View anchorView) {
        popupWindow.getContentView().measure(0, 0);
        int screenHeight = DisplayUtils.getScreenHeightPixels(mContext);
        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        int windowHeight = popupWindow.getContentView().getMeasuredHeight();
        if (xy[1] + windowHeight > screenHeight) {
            popupWindow.update(anchorView, 0, -windowHeight - anchorView.getHeight(), -1, -1);
        }
    }

    /**
     * The listener's type must match the kind of item bound, because the upload and homework
     * handlers cast it.
     */
    public void setOnItemClickListener(IOnDocItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the link; resetView detaches and clears it.
     */
    public void setDownloadHomeworkModel(DownloadHomeworkModel downloadHomeworkModel) {
        this.downloadHomeworkModel = downloadHomeworkModel;
    }
}
