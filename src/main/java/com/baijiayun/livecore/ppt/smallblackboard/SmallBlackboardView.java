package com.baijiayun.livecore.ppt.smallblackboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small blackboard: one whiteboard page per page name (a student's layer), paged through. Each
 * page's whiteboard is handed to the callback when made and when dropped.
 */
public class SmallBlackboardView {

    private final Context context;
    private final IWhiteboardViewCallback callback;
    private final List<String> pageNames = new ArrayList<>();
    private final ViewPager viewPager;
    private OnShapeSelectedListener onShapeSelectedListener;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageNames.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WhiteboardView whiteboardView = new WhiteboardView(context);
            container.addView(whiteboardView);
            callback.instantiateWhiteboardView(whiteboardView, pageNames.get(position),
                    container.getMeasuredWidth(), container.getMeasuredHeight());
            return whiteboardView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            callback.destroyWhiteboardView((WhiteboardView) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SmallBlackboardView(Context context, IWhiteboardViewCallback callback) {
        this.context = context;
        this.callback = callback;
        viewPager = new ViewPager(context);
    }

    /**
     * Sets the pager up, on the colour resource {@code backgroundColorRes} (none when 0).
     */
    public void initViewpager(int backgroundColorRes) {
        if (backgroundColorRes != 0) {
            viewPager.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callback.onPageChange(position, pageNames.get(position));
            }
        });
    }

    /**
     * How many pages on each side of the shown one are kept made.
     */
    public void setMaxPage(int maxPage) {
        viewPager.setOffscreenPageLimit(maxPage);
    }

    /**
     * The pages by name; the page then shown is told to the callback (its name may have changed).
     */
    public void initData(List<String> pageNames) {
        this.pageNames.clear();
        this.pageNames.addAll(pageNames);
        adapter.notifyDataSetChanged();
        if (!pageNames.isEmpty()) {
            int current = Math.min(viewPager.getCurrentItem(), pageNames.size() - 1);
            callback.onPageChange(current, pageNames.get(current));
        }
    }

    public View getView() {
        return viewPager;
    }

    public int getItemCount() {
        return pageNames.size();
    }

    public void goToPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public void prePage() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    public void nextPage() {
        if (viewPager.getCurrentItem() < pageNames.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    public void setOnShapeSelectedListener(OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    /**
     * Whether a shape on the board is selected (what the eraser then acts on).
     */
    public interface OnShapeSelectedListener {
        void onShapeSelected(boolean selected);
    }
}
