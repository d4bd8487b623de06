/*
 * Shows the live room's expressions in pages of 21 cells. onCreateView reads the list from the
 * router's live room, so setRouter must come before the view is created. The pager makes one
 * GridView per page over a sublist of the list. A tap maps the grid index back through that
 * sublist to the callback.
 */
package com.baijiayun.groupclassui.chat.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The room's expressions in pages of a grid; a tap hands the expression to the callback. The
 * pages fit maxWidth x maxHeight when they are set (0: the container's size).
 */
public class EmojiFragment extends Fragment {
    /**
     * 7 columns by 3 rows gives 21 expressions per page.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 3;

    /**
     * Must be set before onCreateView, or the expression lookup there throws NullPointerException.
     */
    private IRouter router;
    private EmojiSelectCallBack callBack;
    private int maxWidth;
    private int maxHeight;

    public interface EmojiSelectCallBack {
        void onEmojiSelected(LPExpressionModel bean);
    }

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setRouter(IRouter router) {
        this.router = router;
    }

    public void setCallBack(EmojiSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjy_fragment_emoji, container, false);
        ViewPager viewPager = view.findViewById(R.id.fragment_emoji_container_viewpager);
        // Only a positive maximum replaces the pager's size, and 0 keeps the layout's value. The
        // params belong to the pager, which has not yet been laid out, so editing them in place
        // takes effect.
        if (maxWidth > 0 || maxHeight > 0) {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.width = maxWidth > 0 ? maxWidth : layoutParams.width;
            layoutParams.height = maxHeight > 0 ? maxHeight : layoutParams.height;
        }
        viewPager.setAdapter(new EmojiPagerAdapter(router.getLiveRoom().getExpressions()));
        return view;
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        private final List<LPExpressionModel> expressions;

        EmojiPagerAdapter(List<LPExpressionModel> expressions) {
            this.expressions = expressions;
        }

        @Override
        public int getCount() {
            // Ceiling division: 22 expressions give (22 + 20) / 21 = 2 pages, 21 give 1, and 0
            // give none.
            return (expressions.size() + COLUMNS * ROWS - 1) / (COLUMNS * ROWS);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Page p covers indexes 21p up to min(size, 21(p + 1)); with 22 expressions, page 1
            // holds index 21 only.
            List<LPExpressionModel> page = expressions.subList(position * COLUMNS * ROWS,
                    Math.min(expressions.size(), (position + 1) * COLUMNS * ROWS));
            GridView gridView = new GridView(container.getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setAdapter(new EmojiGridAdapter(page));
            // index counts within this page, so page.get(index) picks the tapped expression. Taps
            // are ignored while no callback is set.
            gridView.setOnItemClickListener((parent, itemView, index, id) -> {
                if (callBack != null) {
                    callBack.onEmojiSelected(page.get(index));
                }
            });
            // The same view is added and returned, so isViewFromObject can match it by identity.
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private static class EmojiGridAdapter extends BaseAdapter {
        private final List<LPExpressionModel> page;

        EmojiGridAdapter(List<LPExpressionModel> page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return page.size();
        }

        @Override
        public Object getItem(int position) {
            return page.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is an ImageView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Each icon is 32 dp, converted to pixels for this display.
            int size = DisplayUtils.dip2px(parent.getContext(), 32);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setContentDescription(page.get(position).getBoxName());
            // Glide loads the image from the url, tied to the image view.
            Glide.with(imageView).load(page.get(position).url).into(imageView);
            return imageView;
        }
    }
}
