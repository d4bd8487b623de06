/*
 * Shows one of the room's docs in a PPTView inside a titled window, and keeps it in step with the
 * ShapePaint, the router and the room. The constructor attaches the PPTView to the room for docId
 * and copies the paint's current settings into it. It then registers for later paint changes and
 * adds the window to the router's PPTWindows queue; onDestroy undoes each of these. Room
 * subscriptions start only when onRoomStatusChange reports a connection, and the base class clears
 * them on a loss. Maximising or resetting records the window on the router and refreshes the PPT
 * tabs.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.ppt.RemindDialog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The board: a titled window showing one of the room's documents in a PPTView (the page the room
 * shows of that doc, with its whiteboard and the room's shapes), titled with the doc's name; one
 * such window per doc the room has shown. Teachers and assistants turn the pages with the footer's
 * buttons. What is drawn on it follows the ShapePaint;
 * only a user with drawing auth draws. Erasing all (the window the user is on) asks first
 * (RemindDialog) unless told not to again. Its maximised state is kept on the router (FullScreenPPTWindow, MaxScreenPPTWindow) for
 * the PPT tabs.
 */
public class PPTWindow extends BaseTitledWindow implements ShapePaint.IShapePaintListener {

    /**
     * This window registers as the paint's listener in the constructor and unregisters in
     * onDestroy.
     */
    private final ShapePaint shapePaint;
    private final String docId;
    private PPTView pptView;
    private TextView tvPage;
    /**
     * Set from the RemindDialog's checkbox and held only by this window instance.
     */
    private boolean isEraseAllNotRemind;

    public PPTWindow(Context context, ShapePaint shapePaint, String docId) {
        super(context);
        this.shapePaint = shapePaint;
        this.docId = docId;
        ivClose.setVisibility(View.GONE);
        // Only teachers and assistants get the footer with its page buttons.
        rlFooterContainer.setVisibility(iRouter.getLiveRoom().isTeacherOrAssistant() ? View.VISIBLE : View.GONE);
        // pptView is assigned only in onCreateContentView, so that hook has to have run inside
        // super(context) for this line to work.
        pptView.attachLiveRoom(iRouter.getLiveRoom(), docId);
        // The paint's current state goes in before registering, so a new window starts with the
        // settings the others already use. Later changes arrive through the listener methods.
        onShapeTypeChange(shapePaint.getShapeType());
        onShapeColorChange(shapePaint.getShapeColor());
        onShapeDoodleStrokeWidthChange(shapePaint.getDoodleStrokeWidth());
        onShapeCustomStrokeWidthChange(shapePaint.getCustomStrokeWidth());
        onShapeTextSizeChange(shapePaint.getTextSize());
        onShapeEditModeChange(shapePaint.getPPtEditMode());
        shapePaint.registerShapePaintListener(this);
        // If the router has no such queue, the window is simply not listed.
        ConcurrentLinkedQueue<PPTWindow> pptWindows = iRouter.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows != null) {
            pptWindows.add(this);
        }
    }

    @Override
    protected void onCreateContentView(Context context) {
        pptView = new PPTView(context);
        rlContentContainer.addView(pptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreateFooterView(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_ppt_footer, rlFooterContainer);
        tvPage = footer.findViewById(R.id.bjy_group_ppt_page_tv);
        // Pages turn by the current index minus or plus one.
        footer.findViewById(R.id.window_titled_prev_page).setOnClickListener(v -> pptView.gotoPage(pptView.getCurrentPageIndex() - 1));
        footer.findViewById(R.id.window_titled_next_page).setOnClickListener(v -> pptView.gotoPage(pptView.getCurrentPageIndex() + 1));
    }

    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // The base method clears subscriptions on a loss and returns true. So each connection
        // subscribes afresh.
        if (super.onRoomStatusChange(isConnected) && isConnected) {
            subscribe();
        }
        return true;
    }

    private void subscribe() {
        // Only page changes of this window's doc get through. The page shown is 1-based: doc.page
        // 0 of 10 shows as 1 and 10.
        compositeDisposable.add(((LPDocListViewModel) iRouter.getLiveRoom().getDocListVM()).getObservableOfPageChange()
                .filter(doc -> doc.docId.equals(docId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doc -> {
                    setTitle(doc.name);
                    tvPage.setText(getString(R.string.bjy_group_ppt_page, doc.page + 1, doc.pageCount));
                }));
        // Payloads are HashMaps, and only those whose "end" value is the string "true" pass. Their
        // "afterText" is confirmed.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawTextSend).ofType(HashMap.class)
                .filter(text -> "true".equals(text.get("end")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> confirmText((String) text.get("afterText"))));
        // When a window is full-screen or maximised, only that window erases. With neither, every
        // window does.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.GraphEraseAll)
                .filter(o -> isFront())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> eraseAll()));
        // The emitted numbers are not read. Each emission checks the current user's drawing auth
        // again and turns touch on the shapes on or off.
        compositeDisposable.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(numbers -> pptView.getShapeDispatcher().setTouchAble(InteractiveUtils.hasDrawingAuth(iRouter.getLiveRoom(),
                        iRouter.getLiveRoom().getCurrentUser()))));
    }

    /**
     * The text placed last on the board (still empty) gets its text and goes to the room.
     */
    private void confirmText(String text) {
        // Empty text is dropped, and the empty text shape stays as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first TextShape with empty text, in the whiteboard's shape order, gets the
        // text.
        for (Shape shape : pptView.getWhiteboardView().getShapes()) {
            if (shape instanceof TextShape && TextUtils.isEmpty(((TextShape) shape).getText())) {
                shapePaint.sendDrawTextConfirmed(shape.id, text);
                return;
            }
        }
    }

    /**
     * The window the user is on: the full-screen one, else the maximised one; null when none is.
     */
    public static PPTWindow getFront(IRouter router) {
        // The full-screen window is read first, and the maximised one is given as the fallback.
        return router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class,
                router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class));
    }

    private boolean isFront() {
        // With no front window, every window counts as front.
        return getFront(iRouter) == null || getFront(iRouter) == this;
    }

    /**
     * Erases the page's shapes, asking first unless the user said not to again.
     */
    private void eraseAll() {
        // The dialog needs a FragmentActivity for its fragment manager. Without one, or after the
        // user opted out, it erases at once.
        if (isEraseAllNotRemind || !(context instanceof FragmentActivity)) {
            pptView.eraseAllShapes();
            return;
        }
        new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override
            public void eraseAll() {
                pptView.eraseAllShapes();
            }

            @Override
            public void check(boolean isChecked) {
                // Once checked, later erase-alls in this window skip the dialog.
                isEraseAllNotRemind = isChecked;
            }
        }).show(((FragmentActivity) context).getSupportFragmentManager(), RemindDialog.class.getSimpleName());
    }

    public PPTView getPPTView() {
        return pptView;
    }

    /**
     * The id of the doc shown; null before the room shows one.
     */
    public String getRealDocId() {
        return pptView.getCurrentDoc() == null ? null : pptView.getCurrentDoc().docId;
    }

    public String getDocName() {
        return pptView.getCurrentDoc() == null ? null : pptView.getCurrentDoc().name;
    }

    @Override
    public String getId() {
        // Falls back to the base id until the PPTView has a current doc.
        return getRealDocId() == null ? super.getId() : getRealDocId();
    }

    public void showTitle() {
        showTopContainer(true);
    }

    public void hideTitle() {
        showTopContainer(false);
    }

    /**
     * Hands this window's maximised state to the other window.
     */
    public void switchTab(PPTWindow pptWindow) {
        // Switching to itself changes nothing.
        if (pptWindow == this) {
            return;
        }
        // Full-screen is handed over before maximised-in-sync. If neither is set, nothing moves.
        if (isMaxInFull) {
            resetInFull();
            pptWindow.maxInFull();
        } else if (isMaxInSync) {
            resetInSync();
            pptWindow.maxInSync();
        }
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        onWindowStateChange();
    }

    @Override
    public void resetInSync() {
        super.resetInSync();
        onWindowStateChange();
    }

    @Override
    public void maxInFull() {
        super.maxInFull();
        onWindowStateChange();
    }

    @Override
    public void resetInFull(boolean sendEvent) {
        super.resetInFull(sendEvent);
        onWindowStateChange();
    }

    /**
     * Keeps the router's maximised windows and the PPT tabs in step with this window.
     */
    private void onWindowStateChange() {
        // Both keys are checked on every change, so a window leaving full-screen for sync moves
        // from one key to the other.
        keepIfMax(EventKey.FullScreenPPTWindow, isMaxInFull);
        keepIfMax(EventKey.MaxScreenPPTWindow, isMaxInSync);
        // The tabs refresh only if a PPTTabLayer is on the router.
        PPTTabLayer pptTabLayer = iRouter.getValueByKey(EventKey.PPTTabLayer, PPTTabLayer.class);
        if (pptTabLayer != null) {
            pptTabLayer.refreshTabs();
        }
    }

    /**
     * A window that is not maximised clears the key only while the key still points at it. A reset
     * then can't wipe a window that has since taken the key.
     */
    private void keepIfMax(EventKey key, boolean isMax) {
        if (isMax) {
            iRouter.setObjectByKey(key, this);
        } else if (iRouter.getValueByKey(key, PPTWindow.class) == this) {
            iRouter.setObjectByKey(key, null);
        }
    }

    /**
     * These IShapePaintListener methods pass each paint change straight to this window's PPTView
     * or its shape dispatcher.
     */
    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode mode) {
        pptView.setPPTEditMode(mode);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        pptView.getShapeDispatcher().setCustomShapeType(shapeType);
    }

    @Override
    public void onShapeColorChange(int shapeColor) {
        pptView.getShapeDispatcher().setPaintColor(shapeColor);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float width) {
        pptView.getShapeDispatcher().setShapeStrokeWidth(width);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float scale) {
        pptView.getShapeDispatcher().setCustomShapeStrokeWidth(scale);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        pptView.getShapeDispatcher().setPaintTextSize(textSize);
    }

    @Override
    public void onShapeEraseModeChange(boolean eraseMode) {
        pptView.getShapeDispatcher().setEraseMode(eraseMode);
    }

    @Override
    public void onSendDrawTextConfirmed(String shapeId, String recoverText) {
        pptView.getShapeDispatcher().sendDrawTextConfirmed(shapeId, recoverText);
    }

    @Override
    public void onDestroy() {
        // The window unhooks from the paint, the PPTView and the queue before super.onDestroy
        // clears its subscriptions and marks it destroyed.
        shapePaint.unregisterShapePaintListener(this);
        pptView.onDestroy();
        ConcurrentLinkedQueue<PPTWindow> pptWindows = iRouter.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows != null) {
            pptWindows.remove(this);
        }
        super.onDestroy();
    }
}
