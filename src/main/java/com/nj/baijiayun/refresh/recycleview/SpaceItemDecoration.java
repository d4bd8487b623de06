package com.nj.baijiayun.refresh.recycleview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a linear list, in dp. The gap runs along the list's orientation,
 * taken from its LinearLayoutManager unless set. Optionally the list's two ends get the gap too
 * (edge), and a thin divider line is drawn in the middle of each gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = 0xFFEEEEEE;

    private int space;
    private int orientation = -1;
    private boolean edge;
    private boolean showDivider;
    private boolean showLastDivider = true;
    private int dividerHeight = 1;
    private final Paint paint = new Paint();

    public static SpaceItemDecoration create() {
        return new SpaceItemDecoration();
    }

    public SpaceItemDecoration setSpace(int spaceDp) {
        this.space = spaceDp;
        return this;
    }

    /**
     * RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1).
     */
    public SpaceItemDecoration setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Whether the gap is also put before the first and after the last item (default no).
     */
    public SpaceItemDecoration setIncludeEdge(boolean includeEdge) {
        this.edge = includeEdge;
        return this;
    }

    /**
     * The same as setIncludeEdge.
     */
    public SpaceItemDecoration setShowEdge(boolean showEdge) {
        return setIncludeEdge(showEdge);
    }

    public SpaceItemDecoration setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    /**
     * Whether a shown divider is also drawn after the last item (default yes); the last item then
     * gets the gap after it as well.
     */
    public SpaceItemDecoration setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        return this;
    }

    /**
     * Thickness of the divider line in dp (default 1).
     */
    public SpaceItemDecoration setDividerHeight(int dividerHeightDp) {
        this.dividerHeight = dividerHeightDp;
        return this;
    }

    private static int px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private boolean isVertical(RecyclerView parent) {
        if (orientation != -1) {
            return orientation == RecyclerView.VERTICAL;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasGapAfter(int position, int count) {
        return position < count - 1 || edge || (showDivider && showLastDivider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 && edge ? px(space) : 0;
        int after = hasGapAfter(position, state.getItemCount()) ? px(space) : 0;
        if (isVertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!showDivider || dividerHeight <= 0) {
            return;
        }
        paint.setColor(DIVIDER_COLOR);
        boolean vertical = isVertical(parent);
        int count = state.getItemCount();
        int line = px(dividerHeight);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (position == count - 1 && !showLastDivider)) {
                continue;
            }
            // the line sits in the middle of the gap after the item
            if (vertical) {
                int top = child.getBottom() + (px(space) - line) / 2;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + line, paint);
            } else {
                int left = child.getRight() + (px(space) - line) / 2;
                c.drawRect(left, parent.getPaddingTop(), left + line, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
