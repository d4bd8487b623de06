/*
 * onCreateView inflates the frame, keeps its containers and assigns view before running the
 * subclass hooks. Touches on the window feed a gesture detector for single taps and move the
 * window by its margins, clamped to the parent. The scale icon's own listener resizes it through
 * getScaleWidth and getScaleHeight, which subclasses override. Both paths share lastX and lastY,
 * and neither moves nor scales while maximised. maxInSync and maxInFull save the layout or parent
 * they replace, and the reset methods restore them and clear what was saved. minInSync saves the
 * height it replaces in the same way.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.databinding.BjyBaseWindowTitledBinding;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

/**
 * A window of the board with a title bar, a content and a footer (onCreateTopView,
 * onCreateContentView, onCreateFooterView fill the three containers). The user moves it inside its
 * layer by dragging it and sizes it with the scale icon (at least DEFAULT_MIN_SIZE dp high); each
 * step is told to the OnWindowRepositionListener. It can be maximised in its own layer (maxInSync),
 * in the full-screen layer (maxInFull, sent as SetFullScreenWindowOn, given back as
 * SetFullScreenWindowOff) or minimised to its title bar (minInSync); the reset* methods undo each.
 * A change made by the user here (not received as an order from another client) clears
 * isReceiveOrder first.
 */
public abstract class BaseTitledWindow extends InteractiveBaseWindow {

    /**
     * Called only for a confirmed single tap, one that is not part of a double tap.
     */
    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent e);
    }

    /**
     * The least height of a window being scaled, in dp.
     */
    public static int DEFAULT_MIN_SIZE = 120;

    protected DragScaleRelativeLayout dragScaleRelativeLayout;
    protected FrameLayout rlTitleContainer;
    protected FrameLayout contentOuterContainer;
    protected FrameLayout rlContentContainer;
    protected FrameLayout rlFooterContainer;
    protected ImageView ivClose;
    protected ImageView ivMaxSync;
    protected ImageView ivMaxFull;
    protected ImageView minIv;
    protected ImageView ivScale;
    protected TextView tvTitle;
    protected Drawable maxDrawable;
    protected Drawable maxResetDrawable;
    protected Drawable fullDrawable;
    protected Drawable fullResetDrawable;
    protected View boundView;

    protected boolean isMaxInSync;
    protected boolean isMaxInFull;
    protected boolean isMinInSync;
    /**
     * Cleared by every user action in this class and set from outside through setReceiveOrder.
     */
    protected boolean isReceiveOrder;

    private OnSingleTapListener onSingleTapListener;
    private GestureDetector gestureDetector;
    /**
     * A copy of the parameters before maximising, or set by setWindowLayoutParams; null when there
     * is nothing to restore.
     */
    private ViewGroup.MarginLayoutParams layoutParamsBeforeMaxInSync;
    /**
     * Height before minimising; 0 means nothing to restore.
     */
    private int heightBeforeMinInSync;
    /**
     * Remembered so resetMinInSync brings the icon back as showScaleIcon last left it.
     */
    private boolean scaleIconShown = true;
    /**
     * Parent and parameters before going full screen; the parent is null when there is nothing to
     * return to.
     */
    private ViewGroup parentBeforeMaxInFull;
    private ViewGroup.LayoutParams layoutParamsBeforeMaxInFull;
    /**
     * Raw position of the previous event, shared by window and scale-icon touches; each down
     * resets it.
     */
    private float lastX;
    private float lastY;

    public BaseTitledWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated without a parent; the layout parameters come from whoever adds the view.
        BjyBaseWindowTitledBinding binding = BjyBaseWindowTitledBinding.inflate(LayoutInflater.from(context));
        dragScaleRelativeLayout = binding.getRoot();
        rlTitleContainer = binding.windowTitledTopContainer;
        contentOuterContainer = binding.windowTitledContentContainer;
        rlContentContainer = binding.windowTitledContent;
        rlFooterContainer = binding.windowTitledFooterContainer;
        ivScale = binding.windowTitledScaleIcon;
        ivScale.setImageResource(R.drawable.bjy_group_ic_window_scale);
        maxDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_to_sync_layer);
        maxResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_reset_to_sync_layer);
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_to_full_layer);
        fullResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_reset_to_sync_layer);
        // view is assigned before the hooks, so a subclass's onCreate*View can already use it.
        view = dragScaleRelativeLayout;
        onCreateTopView(context);
        // Runs after onCreateTopView because it looks up ids inside the inflated title bar. The
        // close and max-in-layer buttons must exist there; the full-screen and minimise buttons
        // may be missing.
        initTopTitleView();
        onCreateContentView(context);
        onCreateFooterView(context);
        // The scale icon handles its own touches, apart from the window's onTouchEvent.
        ivScale.setOnTouchListener(this::onScaleTouch);
        return dragScaleRelativeLayout;
    }

    /**
     * The title bar: close, maximise in full screen, maximise in the layer and the title.
     */
    protected void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_top, rlTitleContainer);
    }

    protected abstract void onCreateContentView(Context context);

    protected void onCreateFooterView(Context context) {
    }

    protected void initTopTitleView() {
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxFull = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        minIv = dragScaleRelativeLayout.findViewById(R.id.window_titled_min_in_sync_layer);
        tvTitle = dragScaleRelativeLayout.findViewById(R.id.window_titled_title);
        ivClose.setImageResource(R.drawable.ic_sbb_close);
        ivMaxSync.setImageDrawable(maxDrawable);
        // One button toggles between maximised and back, and its icon tracks the state.
        ivMaxSync.setOnClickListener(v -> {
            isReceiveOrder = false;
            if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
        if (ivMaxFull != null) {
            ivMaxFull.setImageDrawable(fullDrawable);
            ivMaxFull.setOnClickListener(v -> {
                isReceiveOrder = false;
                if (isMaxInFull) {
                    resetInFull();
                } else {
                    maxInFull();
                }
            });
        }
        if (minIv != null) {
            minIv.setOnClickListener(v -> {
                isReceiveOrder = false;
                minInSync();
            });
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showTopContainer(boolean show) {
        rlTitleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showScaleIcon(boolean show) {
        scaleIconShown = show;
        ivScale.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    public void setReceiveOrder(boolean receiveOrder) {
        isReceiveOrder = receiveOrder;
    }

    public boolean isMaxInSync() {
        return isMaxInSync;
    }

    public boolean isMaxInFull() {
        return isMaxInFull;
    }

    /**
     * The window's id on the board (a document, a player...): by default this window's own.
     */
    public String getId() {
        return String.valueOf(System.identityHashCode(this));
    }

    public ViewGroup getParentViewGroup() {
        // Null while the window is not attached to a ViewGroup.
        return view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }

    /**
     * Whether a touch on the window raises it above the others of its layer.
     */
    protected boolean canBringToForeground() {
        return false;
    }

    /**
     * The window's id and where it stands in its layer, as shares of the layer's size.
     */
    protected LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        position.id = getId();
        ViewGroup parent = getParentViewGroup();
        // The guard prevents dividing by zero before the layer is laid out; the shares then keep
        // their default values. Bounds 200, 100, 400, 300 in a 1000 by 600 layer give 0.2, about
        // 0.167, 0.4 and 0.5.
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            int[] bounds = getBounds();
            position.x = (float) bounds[0] / parent.getWidth();
            position.y = (float) bounds[1] / parent.getHeight();
            position.width = (float) bounds[2] / parent.getWidth();
            position.height = (float) bounds[3] / parent.getHeight();
        }
        return position;
    }

    /**
     * Left, top, width and height in the layer, from the layout parameters the last move or scale
     * set (the layout itself may not have run yet).
     */
    private int[] getBounds() {
        int[] bounds = {view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()};
        // The margins are used because moveBy and scaleBy write them. Width and height replace the
        // measured size only when positive, since MATCH_PARENT and WRAP_CONTENT are negative.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            bounds[0] = params.leftMargin;
            bounds[1] = params.topMargin;
            if (params.width > 0) {
                bounds[2] = params.width;
            }
            if (params.height > 0) {
                bounds[3] = params.height;
            }
        }
        return bounds;
    }

    @Override
    protected boolean onTouchEvent(View v, MotionEvent event) {
        // Created lazily on the first touch.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onSingleTapListener != null) {
                        onSingleTapListener.onSingleTap(e);
                    }
                    return true;
                }
            });
        }
        // Every event goes to the detector before the switch, so taps are seen during any action.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (canBringToForeground()) {
                    view.bringToFront();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A maximised window does not move, but the last position is still updated so the
                // next delta starts from here.
                if (!isMaxInSync && !isMaxInFull) {
                    isReceiveOrder = false;
                    moveBy((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // Every event is consumed so the window keeps the whole gesture.
        return true;
    }

    private ViewGroup.MarginLayoutParams getMarginLayoutParams() {
        ViewGroup parent = getParentViewGroup();
        if (parent == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Top-start gravity makes the margins count from the layer's top-left corner.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
        }
        return params;
    }

    private void moveBy(int dx, int dy) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        // A zero delta skips both the layout pass and the listener call.
        if (params == null || (dx == 0 && dy == 0)) {
            return;
        }
        int[] bounds = getBounds();
        ViewGroup parent = getParentViewGroup();
        // In a 1000px layer, a 400px window at left 550 moved by 100 is clamped to 600. A window
        // wider than the layer stays at 0.
        params.leftMargin = Math.max(0, Math.min(bounds[0] + dx, parent.getWidth() - bounds[2]));
        params.topMargin = Math.max(0, Math.min(bounds[1] + dy, parent.getHeight() - bounds[3]));
        view.setLayoutParams(params);
        // The listener gets the clamped margins.
        if (onWindowRepositionListener != null) {
            onWindowRepositionListener.onWindowMove(params.leftMargin, params.topMargin);
        }
    }

    private boolean onScaleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on the down makes the icon receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isMaxInSync && !isMaxInFull) {
                    isReceiveOrder = false;
                    scaleBy((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return true;
        }
    }

    private void scaleBy(int dx, int dy) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        if (params == null) {
            return;
        }
        int[] bounds = getBounds();
        ViewGroup parent = getParentViewGroup();
        int minHeight = DisplayUtils.dip2px(context, DEFAULT_MIN_SIZE);
        // The width is at least getScaleWidth(minHeight) and at most what fits right of the
        // window's left edge. At density 2, 120dp is 240px; a 400px window at left 600 in a 1000px
        // layer dragged by 50 stays at 400.
        int width = Math.max(getScaleWidth(minHeight), Math.min(bounds[2] + dx, parent.getWidth() - bounds[0]));
        // The height is at least minHeight; a subclass may then derive it from the width.
        int height = getScaleHeight(width, Math.max(minHeight, bounds[3] + dy));
        // A step that would pass the layer's bottom is dropped entirely, the width change
        // included.
        if (height > parent.getHeight() - bounds[1]) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        if (onWindowRepositionListener != null) {
            onWindowRepositionListener.OnWindowScale(width, height);
        }
    }

    /**
     * The least width of a window of the given least height.
     */
    protected int getScaleWidth(int minHeight) {
        // By default the smallest window is square.
        return minHeight;
    }

    /**
     * The height a window takes for the width and height the scale icon asks for.
     */
    protected int getScaleHeight(int width, int height) {
        return height;
    }

    /**
     * Fills the window's own layer.
     */
    public void maxInSync() {
        // Parameters are saved only when not yet maximised, so a second call keeps the original
        // ones instead of the maximised ones.
        if (!isMaxInSync && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            layoutParamsBeforeMaxInSync = copyOf((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        }
        isMaxInSync = true;
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero margins, with TOP|START gravity from getMarginLayoutParams, pin the window to
            // the layer's corner.
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
            view.bringToFront();
        }
        // The same button now shows the reset icon and undoes the maximise.
        ivMaxSync.setImageDrawable(maxResetDrawable);
    }

    /**
     * The layout the window keeps while not maximised: what resetInSync gives back.
     */
    protected void setWindowLayoutParams(ViewGroup.LayoutParams params) {
        // A subclass can set what resetInSync restores, even while maximised.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            layoutParamsBeforeMaxInSync = copyOf((ViewGroup.MarginLayoutParams) params);
        }
    }

    public void resetInSync() {
        isMaxInSync = false;
        // Nothing saved means the size is left as it is.
        if (layoutParamsBeforeMaxInSync != null) {
            view.setLayoutParams(layoutParamsBeforeMaxInSync);
            // Cleared so a second reset does not apply the parameters again.
            layoutParamsBeforeMaxInSync = null;
        }
        ivMaxSync.setImageDrawable(maxDrawable);
    }

    /**
     * Goes to the full-screen layer (SetFullScreenWindowOn); resetInFull brings it back here.
     */
    public void maxInFull() {
        // The parent and parameters are saved only on the first call, so a repeat keeps where the
        // window came from.
        if (!isMaxInFull) {
            parentBeforeMaxInFull = getParentViewGroup();
            layoutParamsBeforeMaxInFull = view.getLayoutParams();
        }
        isMaxInFull = true;
        if (ivMaxFull != null) {
            ivMaxFull.setImageDrawable(fullResetDrawable);
        }
        // Moving the window into the full-screen layer is left to the event's handler; this method
        // only records the way back.
        iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(this);
    }

    public void resetInFull() {
        resetInFull(true);
    }

    /**
     * Back from the full-screen layer to the layer the window was in; sendEvent tells the
     * full-screen layer to let it go (SetFullScreenWindowOff), which it need not be told when it
     * let it go itself.
     */
    public void resetInFull(boolean sendEvent) {
        isMaxInFull = false;
        if (ivMaxFull != null) {
            ivMaxFull.setImageDrawable(fullDrawable);
        }
        if (sendEvent) {
            iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this);
        }
        // Nothing is re-added unless a parent was recorded. The view is removed first because a
        // view can have only one parent.
        if (parentBeforeMaxInFull != null) {
            CommonUtils.removeSelfFromParent(view);
            parentBeforeMaxInFull.addView(view, layoutParamsBeforeMaxInFull);
            // Cleared so a later reset does not move the window again.
            parentBeforeMaxInFull = null;
        }
    }

    /**
     * Folds the window to its title bar.
     */
    public void minInSync() {
        // Hides the content, footer, scale icon and minimise button, then switches the height to
        // WRAP_CONTENT so only the title bar remains.
        isMinInSync = true;
        contentOuterContainer.setVisibility(View.GONE);
        rlFooterContainer.setVisibility(View.GONE);
        ivScale.setVisibility(View.GONE);
        if (minIv != null) {
            minIv.setVisibility(View.GONE);
        }
        // An explicit height (MATCH_PARENT included) is saved; a WRAP_CONTENT height has nothing
        // to save.
        if (view.getLayoutParams() != null && view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightBeforeMinInSync = view.getLayoutParams().height;
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
        }
    }

    public void resetMinInSync() {
        isMinInSync = false;
        contentOuterContainer.setVisibility(View.VISIBLE);
        rlFooterContainer.setVisibility(View.VISIBLE);
        ivScale.setVisibility(scaleIconShown ? View.VISIBLE : View.GONE);
        if (minIv != null) {
            minIv.setVisibility(View.VISIBLE);
        }
        // MATCH_PARENT is -1, not 0, so it is restored too.
        if (heightBeforeMinInSync != 0 && view.getLayoutParams() != null) {
            view.getLayoutParams().height = heightBeforeMinInSync;
            heightBeforeMinInSync = 0;
            view.requestLayout();
        }
    }

    /**
     * A FrameLayout copy keeps its gravity; any other kind becomes plain margin parameters.
     */
    private static ViewGroup.MarginLayoutParams copyOf(ViewGroup.MarginLayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        return new ViewGroup.MarginLayoutParams(params);
    }
}
