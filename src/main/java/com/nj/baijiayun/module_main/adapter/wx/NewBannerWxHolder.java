/*
 * Renders a banner header whose slides live in a private adapter owned by the holder. The
 * ViewPager2 gets that adapter once, in the constructor. Each bindData only swaps the slide list,
 * so a recycled holder reuses the same pager and adapter. Each slide is a full-size,
 * center-cropped image loaded through ImageLoader, and its tap goes to ClickUtils.jump only when
 * the slide has a URL.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nj.baijiayun.imageloader.core.ImageLoader;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.nj.baijiayun.module_main.bean.WxBannerItemBean;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's banner header: the slides page horizontally, and a tap on a slide opens its
 * address.
 */
public class NewBannerWxHolder extends BaseRecyclerHolder<WxBannerItemBean> {
    /**
     * Created with the holder and never replaced, so the pager's adapter is always the one that
     * bindData fills.
     */
    private final SlideAdapter slideAdapter = new SlideAdapter();

    public NewBannerWxHolder(ViewGroup parent) {
        super(parent);
        ((ViewPager2) getView(R.id.vp_banner)).setAdapter(slideAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_holder_new_banner;
    }

    @Override
    public void bindData(WxBannerItemBean model, int position, BaseRecyclerAdapter adapter) {
        slideAdapter.setSlides(model.getData());
    }

    private static class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<NewBannerBean> slides = new ArrayList<>();

        /**
         * Copies the slides into its own list, so null data leaves zero slides.
         * notifyDataSetChanged redraws every page because the new list is not compared with the
         * old one.
         */
        void setSlides(List<NewBannerBean> data) {
            slides.clear();
            if (data != null) {
                slides.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NewBannerBean slide = slides.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            ImageLoader.with(imageView.getContext()).builder().load(slide.getImg()).into(imageView);
            // The listener is set again on each bind, so a recycled view opens the current slide's
            // URL and not the one it showed before.
            imageView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(slide.getUrl())) {
                    ClickUtils.jump(slide.getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }
    }
}
