/*
 * Square grid tile for a home-screen entrance, showing an EntranceBean's title and icon and
 * handling its own touches. The constructor sizes the tile from the grid's span count, applies the
 * idle style, then installs a touch listener. That listener switches between the pressed and idle
 * styles and, on release, calls the bound bean's tryJump. The parent must be a RecyclerView driven
 * by a GridLayoutManager, or the casts in changeViewSize throw.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.annotations.HolderRegister;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.EntranceBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

@HolderRegister(group = "entrance")
public class HomeTopEntranceHolder extends BaseRecyclerHolder<EntranceBean> {
    @SuppressLint("ClickableViewAccessibility")
    public HomeTopEntranceHolder(ViewGroup parent) {
        super(parent);
        changeViewSize((RecyclerView) parent);
        normalUi();
        // Returning true consumes every event on the tile, so its own click handling never runs.
        // ACTION_UP restores the style and jumps even if the finger slid off the tile, while
        // ACTION_CANCEL only restores the style.
        setOnTouchListener(R.id.tab_view, (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedUi();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                normalUi();
                jump(getClickModel());
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                normalUi();
            }
            return true;
        });
    }

    // Makes each entrance square so that all spans plus the gaps between them fill the screen width
    private void changeViewSize(RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int screenWidth = DensityUtils.getScreenWidth();
        int spacePadding = 8;
        int dividerSpace = 15;
        int spacePaddingWidth = spacePadding * (spanCount - 1);
        int dividerSpaceWidth = dividerSpace * (spanCount - 1);
        // The gap widths are summed in dp and converted once, then integer division drops the
        // remainder: with 4 spans the gaps are 3*(8+15)=69 dp, which at 3 px per dp is 207 px, so
        // a 1080 px screen gives (1080-207)/4=218 px.
        int itemViewWidth = (screenWidth - DensityUtils.dpToPxInt(spacePaddingWidth + dividerSpaceWidth)) / spanCount;
        int viewId = R.id.tab_view;
        ViewGroup.LayoutParams layoutParams = getView(viewId).getLayoutParams();
        layoutParams.width = itemViewWidth;
        layoutParams.height = itemViewWidth;
        getView(viewId).setLayoutParams(layoutParams);
    }

    private void jump(EntranceBean clickModel) {
        clickModel.tryJump();
    }

    private void normalUi() {
        // Clearing the color filter lets the icon show its own colors again after a press.
        getView(R.id.tab_view).setBackgroundResource(R.drawable.main_shap_home_top_tab_normal);
        ((ImageView) getView(R.id.iv_icon)).setColorFilter(null);
        ((TextView) getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(getContext(), R.color.public_FF8C8C8C));
    }

    private void pressedUi() {
        getView(R.id.tab_view).setBackgroundResource(R.drawable.main_shap_home_top_tab_pressed);
        ((ImageView) getView(R.id.iv_icon)).setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        ((TextView) getView(R.id.tv_name)).setTextColor(Color.WHITE);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_entrance;
    }

    @Override
    public void bindData(EntranceBean model, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_name, model.getTitle());
        // getIcon() is used as a drawable resource id, not an image address.
        setImageResource(R.id.iv_icon, model.getIcon());
    }
}
