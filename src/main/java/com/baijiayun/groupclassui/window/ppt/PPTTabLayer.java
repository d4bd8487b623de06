/*
 * Builds a tab strip over the PPT windows, shown only to a teacher or assistant when one of two or
 * more windows is full-screened or enlarged. From the strip they can switch, close and restore
 * windows. refreshTabs reads the window queue and the full-screen and enlarged windows from the
 * router. It then hides each window's own title and inflates one tab per window. When nothing is
 * enlarged, or only one window exists, it shows the titles again and hides itself. refreshBtn
 * swaps the icons of the two restore buttons that refreshTabs inflates, so it changes nothing
 * before the first refreshTabs. show toggles visibility under the same window conditions without
 * rebuilding.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class PPTTabLayer extends BaseLayer {

    /**
     * Built lazily on the first refresh that shows tabs, then reused for the highlighted tab on
     * every later refresh.
     */
    private Drawable tabSelectedDrawable;
    /**
     * Preferred tab width in dp; refreshTabs shrinks it when all tabs would not fit the screen.
     */
    private static final int TAB_WIDTH = 200;
    /**
     * Both restore-button views are replaced on every refreshTabs that gets past the role check.
     * They stay null until then, and refreshBtn checks for that.
     */
    private ImageView ivMaxFull;
    private ImageView ivMaxSync;
    private final Context context;

    public PPTTabLayer(@NotNull Context context) {
        this(context, null);
    }

    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected boolean isDestroyRouter() {
        return false;
    }

    /**
     * Loaded together by initDrawables; refreshBtn treats a null fullDrawable as "not loaded yet".
     */
    protected Drawable fullDrawable;
    protected Drawable fullResetDrawable;
    protected Drawable maxResetDrawable;

    private void initDrawables() {
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_to_full_layer);
        fullResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_reset_to_sync_layer);
        maxResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_reset_to_sync_layer);
    }

    /**
     * False while no router is attached, so refreshTabs and refreshBtn do nothing until then, as
     * well as for students.
     */
    private boolean isAdmin() {
        return router != null && router.getLiveRoom().isTeacherOrAssistant();
    }

    /**
     * In full screen, the sync button is hidden and the full button shows its reset icon.
     * Otherwise both buttons are visible, with the reset-to-sync and go-full icons.
     */
    public void refreshBtn(boolean inFull) {
        if (!isAdmin()) {
            return;
        }
        if (fullDrawable == null) {
            initDrawables();
        }

        if (inFull) {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(INVISIBLE);
                ivMaxFull.setImageDrawable(fullResetDrawable);
            }
        } else {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(VISIBLE);
                ivMaxSync.setImageDrawable(maxResetDrawable);
                ivMaxFull.setImageDrawable(fullDrawable);
            }
        }
    }

    /**
     * Rebuilds the whole strip on each call from a freshly inflated layout, so no state from a
     * previous call survives except the cached drawables.
     */
    public void refreshTabs() {
        if (!isAdmin()) {
            return;
        }
        View root = View.inflate(context, R.layout.bjy_group_layout_ppt_tab, null);

        ivMaxFull = root.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = root.findViewById(R.id.window_titled_max_in_sync_layer);
        LinearLayout flContainer = root.findViewById(R.id.window_titled_title_container);
        // Clears the old strip before any early return below, so stale tabs never stay attached.
        removeAllViews();
        flContainer.removeAllViews();
        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows == null || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        PPTWindow fullPPT = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxPPT = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        //没有全屏也没有局部放大
        if (fullPPT == null && maxPPT == null) {
            // Titles may have been hidden by an earlier refresh that showed tabs, so they are
            // restored here.
            for (PPTWindow pptWindow : pptWindows) {
                pptWindow.showTitle();
            }
            setVisibility(View.GONE);
            return;
        }
        List<PPTWindow> list = new ArrayList<>(pptWindows);
        // With a single window there is nothing to switch between, so the window keeps its own
        // title bar.
        if (list.size() == 1) {
            PPTWindow window = list.get(0);
            if (window != null) {
                window.showTitle();
            }
            setVisibility(View.GONE);
            return;
        }
        for (PPTWindow pptWindow : list) {
            pptWindow.hideTitle();
        }
        setVisibility(VISIBLE);

        if (tabSelectedDrawable == null) {
            tabSelectedDrawable = new DrawableBuilder()
                    .solidColor(0x66313847)
                    .cornerRadii(DisplayUtils.dip2px(context, 6), DisplayUtils.dip2px(context, 6), 0, 0)
                    .build();
        }
        int itemCount = list.size();
        // A missing width defaults to 0, which makes this negative and skips shrinking below.
        int itemWidth = router.getValueByKey(EventKey.FullScreenWidth, Integer.class, 0) - DisplayUtils.dip2px(context, 100);
        int itemWidthExpect = DisplayUtils.dip2px(context, TAB_WIDTH);
        // Example at density 2: three tabs want 400px each, 1200 in total; a 1000px screen leaves
        // 1000 - 200 = 800, so each tab gets 800 / 3 = 266px.
        if (itemWidth > 0 && itemWidthExpect * itemCount > itemWidth) {
            itemWidthExpect = itemWidth / itemCount;
        }
        boolean isInFull = fullPPT != null;
        // A full-screen window takes precedence over an enlarged one as the current window for
        // highlighting, tab clicks and the buttons. maxPPT is therefore never null past this
        // point.
        if (fullPPT != null) {
            maxPPT = fullPPT;
        }
        refreshBtn(isInFull);
        View left = null;
        int idx = 0;
        for (PPTWindow pptWindow : list) {
            View view = View.inflate(context, R.layout.bjy_group_item_ppt_title, null);

            // The last tab has no neighbour to its right, so its divider is hidden.
            if (idx == itemCount - 1) {
                view.findViewById(R.id.view_div).setVisibility(INVISIBLE);
            }
            // The current tab is highlighted only while it is actually enlarged in sync or in
            // full. Its own divider and the previous tab's divider are hidden so no line borders
            // the highlight.
            if (pptWindow == maxPPT) {
                if (maxPPT.isMaxInSync() || maxPPT.isMaxInFull()) {
                    view.findViewById(R.id.view_div).setVisibility(INVISIBLE);
                    if (left != null) {
                        left.setVisibility(INVISIBLE);
                    }
                    view.setBackground(tabSelectedDrawable);//设置背景
                } else {
                    view.setBackground(null);
                }
            } else {
                view.setBackground(null);
            }

            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(pptWindow.getDocName());
            // Closing a window that is not enlarged just posts the close event. Closing the
            // enlarged one first switches to the last other window in list order; if it is the
            // only window, the click is ignored.
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                //关闭当前选中的pptwindow，还是选中非当前window，如果是改动的是选中的则切
                if (pptWindow.isMaxInSync() || pptWindow.isMaxInFull()) {//关闭的是当前放大的
                    if (list.isEmpty() || list.size() <= 1) {
                        return;//关闭失败
                    }
                    List<PPTWindow> windows = new ArrayList<>(list);
                    boolean success = windows.remove(pptWindow);
                    if (success) {//是否关闭成功
                        // This can equal pptWindow only if the window appeared twice in the list,
                        // since one occurrence was just removed.
                        PPTWindow nextWindow = windows.get(windows.size() - 1);
                        if (nextWindow == pptWindow) {
                            return;
                        }
                        //非最后一个
                        pptWindow.switchTab(nextWindow);
                    }
                }
                // The close request is sent as the window id wrapped in a Tuple on the
                // ClosePPTWindow subject.
                router.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(pptWindow.getId()));
            });
            // maxPPT was reassigned above, so an effectively final copy is needed for the lambda.
            PPTWindow finalMaxPPT = maxPPT;
            // A tab click asks the current window to switch to the clicked one.
            view.setOnClickListener(v -> {
                finalMaxPPT.switchTab(pptWindow);
            });
            flContainer.addView(view, itemWidthExpect, LayoutParams.MATCH_PARENT);
            // Remembered so that if the next tab turns out to be the current one, it can hide this
            // divider.
            left = view.findViewById(R.id.view_div);
            idx++;
        }
        // The strip is pinned to the top of the layer at a fixed height of 30dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 30));
        params.gravity = Gravity.TOP;
        addView(root, params);
        PPTWindow finalMaxPPT1 = maxPPT;
        // Toggles full screen for the current window: it restores the window if already enlarged
        // in full, otherwise enlarges it to full.
        ivMaxFull.setOnClickListener(v -> {
            finalMaxPPT1.setReceiveOrder(false);
            if (finalMaxPPT1.isMaxInFull()) {
                finalMaxPPT1.resetInFull();
            } else {
                finalMaxPPT1.maxInFull();
            }
        });
        ivMaxSync.setOnClickListener(v -> {
            finalMaxPPT1.setReceiveOrder(false);
            finalMaxPPT1.resetInSync();
        });

    }

    /**
     * Unlike refreshTabs, this checks neither the role nor the window count and does not rebuild
     * tabs. It hides the layer when there are no windows or nothing is enlarged, otherwise it
     * applies show. The router must already be attached.
     */
    public void show(boolean show) {
        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows == null || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        PPTWindow fullPPT = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxPPT = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        //没有全屏也没有局部放大
        if (fullPPT == null && maxPPT == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(show ? VISIBLE : GONE);
    }

}
