/*
 * Builds a window where the user types a question of up to 300 characters and attaches images in a
 * grid, or where an already submitted question is shown with its images. The inner adapter keeps
 * three lists: every shown path, the paths picked locally through the image picker, and the remote
 * paths passed in. The window exposes the text and the lists through IMultiUploadListener. The
 * isUploaded flag, set by setUploaded, switches the grid between edit mode, with delete icons and
 * an add cell, and read-only mode. Tapping an image publishes its path on the router's
 * DisplayImgPreview subject.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.liveuibase.chat.LengthFilter;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiUploadWindow extends InteractiveBaseWindow implements IMultiUploadListener {
    /**
     * The maximum question length; the same number is formatted into the over-limit tip.
     */
    private static final int LENGTH_LIMIT = 300;
    private ImgAdapter imgAdapter;
    /**
     * The adapter reads this on every count and bind. When true there is no add cell and delete
     * icons are hidden.
     */
    private boolean isUploaded = false;
    /**
     * The image limit, which also sets the grid's column count in initView. A later
     * setImgCountLimit changes the pick limit and the item count but not the columns.
     */
    private int imgCountLimit = 5;

    public MultiUploadWindow(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) $.id(R.id.recycler_view).view();
        imgAdapter = new ImgAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, imgCountLimit));
        recyclerView.setAdapter(imgAdapter);
        // Inner gaps only: 6dp between columns, and a top gap only from the second row onward.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(imgCountLimit,
                DisplayUtils.dip2px(context, 6.0f), false));
        //问题描述
        EditText et_question = (EditText) $.id(R.id.et_question).view();
        LengthFilter lengthFilter = new LengthFilter(context, LENGTH_LIMIT);
        lengthFilter.setTip(context.getString(R.string.bjysc_enter_limit_less, LENGTH_LIMIT));
        et_question.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    public String getContent() {
        // Reads the edit field, not tv_question. In read-only mode it still returns whatever
        // setContent last wrote there.
        return ((TextView) $.id(R.id.et_question).view()).getText().toString();
    }

    @Override
    public List<String> getLocalImgPaths() {
        // Returns the adapter's own list, so callers see later picks and deletions.
        return imgAdapter.getLocalImgPaths();
    }

    @Override
    public List<String> getRemoteImgPaths() {
        // After setRemoteData this is the caller's own list object, so the delete button removes
        // entries from that list too.
        return imgAdapter.getRemoteImgPaths();
    }

    @Override
    protected View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_upload_multi, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Undoes the gone() that setRemoteImgPaths may apply, and rebuilds the grid so a changed
        // isUploaded takes effect.
        $.id(R.id.recycler_view).visible();
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContent(String content) {
        // Writes both the editable field and the read-only label, so either mode shows the same
        // text.
        $.id(R.id.et_question).text(content);
        $.id(R.id.tv_question).text(content);
    }

    @Override
    public void setImgCountLimit(int num) {
        this.imgCountLimit = num;
    }

    @Override
    public void setRemoteImgPaths(List<String> imgPaths) {
        // setRemoteData also clears localImgPaths, so any call here discards images the user
        // picked locally.
        if (imgPaths != null && !imgPaths.isEmpty()) {
            imgAdapter.setRemoteData(imgPaths);
        } else {
            // This check runs before setRemoteData clears the local picks. With two local images
            // the grid stays visible, then shows only the add cell in edit mode, or nothing once
            // uploaded.
            if (getLocalImgPaths() == null || getLocalImgPaths().isEmpty()) {
                $.id(R.id.recycler_view).gone();
            }
            // A fresh empty list is passed because setRemoteData calls addAll on it and keeps it
            // as remoteImgPaths.
            imgAdapter.setRemoteData(new ArrayList<>());
        }
    }

    public void setTitle(String title) {
        $.id(R.id.tv_title).text(title);
    }

    @Override
    public void setUploaded(boolean isUploaded) {
        // With isView false, an uploaded window swaps the edit field for the read-only label.
        setUploaded(isUploaded, false);
    }

    public void showTitle(boolean show) {
        $.id(R.id.title_container).visibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTitleIcon(boolean show) {
        $.id(R.id.tv_title_new).visibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUploaded(boolean isUploaded, boolean isView) {
        this.isUploaded = isUploaded;
        if (isUploaded) {
            // In view mode the text stays in the disabled edit field and the grid keeps the
            // edit-mode constraints. In the other uploaded case the grid is anchored below
            // tv_question.
            if (isView) {
                $.id(R.id.et_question).visible().enable(false);
                $.id(R.id.tv_question).gone();
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view().getLayoutParams();
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.bottomToBottom = 0;
            } else {
                $.id(R.id.et_question).gone();
                $.id(R.id.tv_question).visible();
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view().getLayoutParams();
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topToBottom = R.id.tv_question;
            }
        } else {
            $.id(R.id.et_question).visible().enable(true);
            $.id(R.id.tv_question).gone();
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view().getLayoutParams();
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.bottomToBottom = 0;
        }
    }

    /**
     * imgPaths is the display order: remote paths first, from setRemoteData, then local picks
     * appended on each successful pick.
     */
    class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int VIEW_TYPE_IMG = 1, VIEW_TYPE_ADD = 2;
        private final List<String> imgPaths = new ArrayList<>();
        private final List<String> localImgPaths = new ArrayList<>();
        private List<String> remoteImgPaths = new ArrayList<>();

        public List<String> getLocalImgPaths() {
            return localImgPaths;
        }

        public List<String> getRemoteImgPaths() {
            return remoteImgPaths;
        }

        @Override
        public int getItemCount() {
            // In edit mode with a limit of 5: no images gives 1 (only the add cell), 3 images give
            // 4, and 5 or more give 5 with no add cell. Once uploaded, the count is exactly the
            // number of images, so the list can be empty.
            int count = 1;
            if (isUploaded) {
                count = imgPaths.size();
            } else if (!imgPaths.isEmpty()) {
                if (imgPaths.size() < imgCountLimit) {
                    count += imgPaths.size();
                } else {
                    count = imgCountLimit;
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Only a position past the last image is the add cell, and one exists only while the
            // count exceeds imgPaths.size().
            if (position < imgPaths.size()) {
                return VIEW_TYPE_IMG;
            }
            return VIEW_TYPE_ADD;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImgViewHolder) {
                ImgViewHolder imgHolder = (ImgViewHolder) holder;
                // The path is captured for this bind. Delete removes it by value, taking the first
                // matching entry out of each of the three lists.
                String path = imgPaths.get(position);
                Glide.with((Context) context).load(path).into(imgHolder.ivSrc);
                imgHolder.ivDelete.setVisibility(isUploaded ? View.INVISIBLE : View.VISIBLE);
                imgHolder.ivDelete.setOnClickListener((View v) -> {
                    imgPaths.remove(path);
                    localImgPaths.remove(path);
                    remoteImgPaths.remove(path);
                    notifyDataSetChanged();
                });
                imgHolder.ivSrc.setOnClickListener(v -> {
                    // The preview window listens on this subject. An empty string sent on the same
                    // key closes it.
                    iRouter.getSubjectByKey(EventKey.DisplayImgPreview).onNext(path);
                });
            } else {
                AddViewHolder addHolder = (AddViewHolder) holder;
                addHolder.ivAdd.setOnClickListener((v) -> {
                    final ThemeConfig.Builder builder = new ThemeConfig.Builder();
                    builder.setScreenOrientation(0)
                            .setMainElementsColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                    context, R.attr.base_theme_live_product_color));
                    // The picker is asked for the remaining room: with a limit of 5 and 3 shown,
                    // at most 2 more. Each result is added to both the local list and the shown
                    // list.
                    BJCommonImageCropHelper.openImageMulti(context,
                            imgCountLimit - imgPaths.size(), builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                                @Override
                                public void onHandlerFailure(String error) {
                                    // Picker failures are shown only as a toast, and the lists
                                    // stay unchanged.
                                    showToastMessage(error);
                                }

                                @Override
                                public void onHandlerSuccess(List<PhotoInfo> resultList) {
                                    for (PhotoInfo p : resultList) {
                                        localImgPaths.add(p.getPhotoPath());
                                        imgPaths.add(p.getPhotoPath());
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_IMG) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_upload, parent, false);
                // Both cell types get the same rounded-corner radius from the common dimension.
                InteractiveUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new ImgViewHolder(view);
            } else {
                View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_add, parent, false);
                InteractiveUtils.setRoundCorner(addView, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new AddViewHolder(addView);
            }
        }

        /**
         * Replaces everything shown with the remote list. The caller's list is kept by reference
         * as remoteImgPaths, while imgPaths gets a copy of its entries.
         */
        public void setRemoteData(List<String> imgPaths) {
            this.imgPaths.clear();
            localImgPaths.clear();
            remoteImgPaths = imgPaths;
            this.imgPaths.addAll(imgPaths);
            notifyDataSetChanged();
        }
    }

    /**
     * The add cell; its click listener is attached in onBindViewHolder.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * An image cell with its delete icon; both listeners are attached on each bind.
     */
    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete;
        ImageView ivSrc;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivSrc = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
