/*
 * Shows chat images in a full-width dialog pager that starts at a given index. From each page the
 * user can save the image to the device, and teachers or assistants can also turn it into a file
 * handed to the chat-message callback for courseware. newInstance packs the URLs, start position
 * and role flag into arguments, which initView and the pager adapter read later. Each page's
 * ViewHolder keeps its views and the Rx subscriptions started from that page, and destroyItem
 * disposes them and clears the Glide request when the page is removed. Both save paths ask for
 * write-storage permission, do file work on the IO scheduler and report on the main thread.
 */
package com.baijiayun.groupclassui.chat.preview;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.baijiahulian.common.permission.AppPermissions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.LPObservable;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatPictureViewFragment extends BaseDialogFragment {

    private ChatPicturePreviewViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * The keys "url", "pos" and "isTeacherOrAssistant" are read back later by initView and
     * instantiateItem. The list is cast to ArrayList, so passing any other List type throws
     * ClassCastException.
     */
    public static ChatPictureViewFragment newInstance(List<String> urls, int pos, boolean isTeacherOrAssistant) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("url", (ArrayList<String>) urls);
        bundle.putInt("pos", pos);
        bundle.putBoolean("isTeacherOrAssistant", isTeacherOrAssistant);
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_chat_image_preview;
    }

    @Override
    protected void initView(View root) {
        viewPager = root.findViewById(R.id.chat_preview_viewpager);
        // The adapter keeps the argument list as it is; if the list is null, getCount reports zero
        // pages.
        pagerAdapter = new ChatPicturePagerAdapter(getArguments().getStringArrayList("url"));
        viewPager.setAdapter(pagerAdapter);
        // The stored position picks the first page shown, so pos 2 with three URLs opens on the
        // third image.
        viewPager.setCurrentItem((getArguments().getInt("pos")));
    }

    @Override
    public void setChatMsgCallback(IChatMessageCallback callback) {
        // The stored callback is read when a courseware conversion finishes; if none is set, the
        // result is dropped.
        this.callback = callback;
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims the content behind the dialog to 85 percent while keeping the full screen width.
        params.dimAmount = 0.85f;
        params.windowAnimations = R.style.BJYGroupViewBigPicAnim;
    }

    /**
     * This is the per-page key object returned from instantiateItem. It holds one disposable for
     * each async job a page can start, so that destroyItem can cancel them.
     */
    static class ViewHolder {
        Disposable disposableOfClicked;
        Disposable disposableOfDownload;
        Disposable disposableOfCourseware;
        PhotoView photoView;
        View rootView;
    }

    class ChatPicturePagerAdapter extends PagerAdapter {

        List<String> data;

        ChatPicturePagerAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // Treats a missing URL list as an empty pager instead of throwing.
            return data == null ? 0 : data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_chat_image_preview, container, false);
            PhotoView imageView = root.findViewById(R.id.lp_dialog_big_picture_img);
            TextView tvLoading = root.findViewById(R.id.lp_dialog_big_picture_loading_label);
            String imgUrl = data.get(position);
            // Only a URL that ends exactly in ".gif" takes the animated path; for example,
            // "a.gif?x=1" is loaded as a static image.
            boolean isGif = imgUrl.endsWith(".gif");
            if (isGif) {
                Glide.with(ChatPictureViewFragment.this)
                        .asGif()
                        .load(imgUrl)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // The check skips getString once the fragment has no activity.
                                // Returning false lets Glide still apply its own failure handling
                                // to the target.
                                if (getActivity() != null) {
                                    tvLoading.setText(getString(R.string.live_image_loading_fail));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The loading label is hidden only on success; on failure it stays
                                // visible and shows the failure text.
                                tvLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                // Static images are requested through the cloud scaling helper with the screen's
                // width and height, so a large original is fetched at about screen size.
                Glide.with(ChatPictureViewFragment.this)
                        .load(AliCloudImageUtil.getScaledUrl(imgUrl, "m_mfit", DisplayUtils.getScreenWidthPixels(getContext()), DisplayUtils.getScreenHeightPixels(getActivity())))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (getActivity() != null) {
                                    tvLoading.setText(getString(R.string.live_image_loading_fail));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                tvLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);
            }
            ImageView downloadBtn = root.findViewById(R.id.picture_download_btn);
            ImageView courseWareBtn = root.findViewById(R.id.picture_to_courseware_btn);
            // The courseware button appears only when the role flag from newInstance is true.
            courseWareBtn.setVisibility(getArguments().getBoolean("isTeacherOrAssistant") ? View.VISIBLE : View.GONE);
            ViewHolder holder = new ViewHolder();
            holder.photoView = imageView;
            holder.rootView = root;
            downloadBtn.setOnClickListener(v -> downloadImage(imageView, holder, isGif, container, imgUrl, v));
            courseWareBtn.setOnClickListener(v -> {
                // If the drawable is still null (the load is pending or has failed), a toast is
                // shown and no conversion starts.
                if (imageView.getDrawable() == null) {
                    showToast(getString(R.string.live_image_loading_fail));
                } else {
                    // The button stays disabled until the 2-second timer below fires. The timer
                    // runs whether or not the save succeeds, which limits repeated taps to one
                    // every two seconds.
                    courseWareBtn.setEnabled(false);
                    // The permission request emits a boolean. The filter shows a toast and drops a
                    // false value, so flatMap runs only after permission is granted.
                    holder.disposableOfCourseware = AppPermissions.newPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).filter(aBoolean -> {
                        if (!aBoolean) {
                            ToastCompat.showToast(getContext(), getContext().getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                        }
                        return aBoolean;
                    }).flatMap(aBoolean -> {
                        return LPObservable.<String>create(emitter -> {
                            BitmapDrawable bitmapDrawable;
                            // A GIF or any non-bitmap drawable is decoded again through Glide as a
                            // 500 by 500 bitmap. The blocking get() is why this work runs on the
                            // IO scheduler.
                            if (isGif || !(imageView.getDrawable() instanceof BitmapDrawable)) {
                                Bitmap bitmap = Glide.with(container.getContext())
                                        .asBitmap()
                                        .load(imgUrl)
                                        .into(500, 500)
                                        .get();
                                bitmapDrawable = new BitmapDrawable(null, bitmap);
                            } else {
                                // The check above ensures the PhotoView holds a BitmapDrawable
                                // here.
                                bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                            }
                            // The file name is a fixed prefix plus the millisecond timestamp with
                            // a .jpg extension. If saving returns null, nothing is emitted and the
                            // callback is never called.
                            File file = BaseUIUtils.saveChatImageFile(bitmapDrawable, "聊天图片(" + System.currentTimeMillis() + ").jpg");
                            if (file != null) {
                                emitter.onNext(file.getAbsolutePath());
                                emitter.onComplete();
                            }
                        });
                    }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                        if (callback != null) {
                            callback.transferToCourseware(s);
                        }
                    }, throwable -> throwable.printStackTrace());
                    // Keeping the timer disposable lets destroyItem cancel it, so the button of a
                    // removed page is never re-enabled.
                    holder.disposableOfClicked = Observable.timer(2, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> courseWareBtn.setEnabled(true));
                }
            });
            holder.photoView.setOnClickListener(v -> {
                if (getFragmentManager() != null) {
                    // Only a tap while the fragment is attached to a manager closes the dialog.
                    // The state-loss variant avoids an exception when the tap comes after the
                    // state has been saved.
                    dismissAllowingStateLoss();
                }
            });
            container.addView(root);
            // The holder, not the view, is the page key; isViewFromObject matches it back to the
            // page through rootView.
            return holder;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((ViewHolder) object).rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ViewHolder holder = (ViewHolder) object;
            // Disposing all three jobs stops late results from touching the views of a page that
            // has been removed.
            LPRxUtils.dispose(holder.disposableOfDownload);
            LPRxUtils.dispose(holder.disposableOfCourseware);
            LPRxUtils.dispose(holder.disposableOfClicked);
            // Cancels any pending load for this page and releases its image before the view is
            // detached.
            Glide.with(container).clear(holder.photoView);
            container.removeView(holder.rootView);
        }

        public void downloadImage(PhotoView photoView, ViewHolder holder, boolean isGif, ViewGroup container, String imgUrl, View downloadBtn) {
            // Unlike the courseware button, download silently does nothing when no image is shown
            // yet.
            if (photoView.getDrawable() == null) {
                return;
            }
            holder.disposableOfDownload = AppPermissions.newPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter(aBoolean -> {
                        if (!aBoolean) {
                            ToastCompat.showToast(getContext(), getContext().getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                        }
                        return aBoolean;
                    })
                    .flatMap(aBoolean -> LPObservable.create(emitter -> {
                        // The millisecond timestamp is the base name, and the extension depends on
                        // whether the image is a GIF, e.g. "1700000000000.gif".
                        String imgName = String.valueOf(System.currentTimeMillis());
                        File file;
                        // In this branch, Glide's cached original file is copied to
                        // Pictures/bjhl_lp_image/<timestamp>.gif, which keeps GIF frames intact.
                        // The blocking submit().get() must stay off the main thread.
                        if (isGif || !(photoView.getDrawable() instanceof BitmapDrawable)) {
                            imgName += ".gif";
                            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bjhl_lp_image/" + imgName);
                            File cachedFile = Glide.with(container.getContext())
                                    .downloadOnly()
                                    .load(imgUrl)
                                    .submit()
                                    .get();
                            FileUtil.copy(cachedFile, file);
                        } else {
                            imgName += ".jpg";
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) photoView.getDrawable();
                            // Bitmap images are saved through the shared helper under the
                            // timestamped .jpg name.
                            file = BaseUIUtils.saveChatImageFile(bitmapDrawable, imgName);
                        }
                        if (file != null) {
                            try {
                                // Registers the file in MediaStore with imgName as its title. A
                                // FileNotFoundException goes to onError, which makes the
                                // subscriber show the failure toast.
                                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), imgName, null);
                            } catch (FileNotFoundException e) {
                                emitter.onError(e);
                                e.printStackTrace();
                                return;
                            }
                            emitter.onNext(file.getAbsolutePath());
                            emitter.onComplete();
                        }
                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(s -> showToast("图片保存在" + s), throwable -> {
                        // An error here comes from the permission request, the Glide download, the
                        // copy or the MediaStore insert. It is logged, and then a fixed failure
                        // toast is shown.
                        throwable.printStackTrace();
                        showToast("图片保存失败");
                    });
        }
    }
}
