/*
 * Shows one window at a time full screen over the class (a titled window such as a PPT window, or
 * a browser window), driven by router events that the layer subscribes to when the room is
 * entered. Around the full-screen window it stacks extra views: the PPT tab layer just above a PPT
 * window, the laser layer, the drawing toolbar for users with drawing rights, and a hands-up
 * button for users who are neither teacher nor assistant. The hands-up button drives a speak-apply
 * state machine (None, Applying, Speaking) from its clicks and from the room's speak responses.
 * Several handlers clear the whole layer with removeAllViews, so every overlay view must be added
 * again after the next full-screen event.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.bottommenu.SpeakApplyStatus;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FullScreenLayer extends BaseLayer {
    //只能有一个全屏Window
    private BaseTitledWindow fullScreenWindow;
    /**
     * Browser window shown full screen; it is tracked apart from fullScreenWindow and can be added
     * back after a SetFullScreenWindowOff event.
     */
    private BaseWindow fullBrowserWindow;
    /**
     * Holds the hands-up icon and the progress ring; null while the button is hidden.
     */
    private FrameLayout handsUpContainer;
    /**
     * Subscription to speak responses for the current hands-up button, kept so it can be dropped
     * when the button is rebuilt.
     */
    private Disposable handsUpDisposable;
    private LaserShapeLayer laserShapeLayer;
    /**
     * PPT windows that have gone full screen; it is used to find a window by doc id when that
     * document is closed or removed.
     */
    private List<PPTWindow> pptWindows;
    private ToolbarWindow toolbarWindow;
    private BaseLayer pptTabLayer;
    /**
     * Set by a Boolean payload on SetFullScreenWindowOn and read once by the
     * SetFullScreenWindowOff handler, which then resets it to true.
     */
    private boolean isNeedRemoveSwitchWindow = true;
    /**
     * Speak-apply state shared by the click handler, the countdown callbacks and the
     * speak-response subscription.
     */
    private SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;

    private DragRelativeLayout.OnUpdateLayoutParamsListener listener;

    public FullScreenLayer(@NonNull Context context) {
        super(context);
    }

    /**
     * Detaches the hands-up container from this layer, if there is one, and forgets it, so calling
     * this twice does nothing more.
     */
    private void hideHansUp() {
        if (handsUpContainer != null) {
            removeView(handsUpContainer);
        }
        handsUpContainer = null;
    }

    /**
     * Passes only the toolbar's touch-down to the outside listener; its layout updates are
     * ignored.
     */
    private void initListener() {
        toolbarWindow.setOnUpdateLayoutParamsListener(new DragRelativeLayout.OnUpdateLayoutParamsListener() {
            @Override
            public void onUpdateLayoutParams(int x, int y, int width, int height) {
            }

            @Override
            public void onActionDown() {
                if (listener != null) {
                    listener.onActionDown();
                }
            }
        });
    }

    /**
     * Builds a new hands-up button each time, so any old button and its response subscription are
     * removed first.
     */
    private void showHansUp() {
        hideHansUp();
        if (handsUpDisposable != null) {
            // CompositeDisposable.remove also disposes the subscription, so the old button's
            // handler stops receiving speak responses.
            compositeDisposable.remove(handsUpDisposable);
        }
        ImageView imgHandsUp = new ImageView(getContext());
        imgHandsUp.setImageResource(R.drawable.ic_interactive_hand_up);
        imgHandsUp.setSelected(false);
        // The button is clickable only when no apply is pending and the user is not already
        // speaking.
        imgHandsUp.setEnabled(speakApplyStatus == SpeakApplyStatus.None);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgHandsUp.setLayoutParams(params);
        ProgressCircleView progressView = new ProgressCircleView(getContext());
        progressView.setVisibility(INVISIBLE);
        handsUpContainer = new FrameLayout(getContext());
        handsUpContainer.addView(imgHandsUp, params);
        handsUpContainer.addView(progressView, params);
        // A 40dp square pinned to the bottom-right corner with 15dp margins.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 40), DisplayUtils.dip2px(getContext(), 40));
        params2.gravity = Gravity.END | Gravity.BOTTOM;
        params2.rightMargin = DisplayUtils.dip2px(getContext(), 15);
        params2.bottomMargin = DisplayUtils.dip2px(getContext(), 15);
        addView(handsUpContainer, params2);

        // Click handling is refused until class starts; after that a None state sends an apply and
        // an Applying state cancels it.
        imgHandsUp.setOnClickListener(v -> {
            if (!router.getLiveRoom().isClassStarted()) {
                router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_closed_class_not_start_error));
                return;
            }
            if (speakApplyStatus == SpeakApplyStatus.None) {
                // If raising hands is forbidden, the user only gets a reminder and the state stays
                // None.
                if (router.getLiveRoom().getForbidRaiseHandStatus()) {
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_forbid_send_message));
                } else {
                    router.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {

                        @Override
                        public void onTimeCountDown(int countDownSecond, int totalSecond) {
                            progressView.setVisibility(View.VISIBLE);
                            // Fills the ring by elapsed share of the wait: with totalSecond 30 and
                            // countDownSecond 20, the ratio is (30 - 20) / 30, about 0.33.
                            progressView.setRatio((float) (totalSecond - countDownSecond) / totalSecond);
                        }

                        @Override
                        public void onTimeOut() {
                            // When the wait runs out, the apply is cancelled and the user is told
                            // it was not agreed.
                            speakApplyStatus = SpeakApplyStatus.None;
                            router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                            router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_speak_apply_disagree));
                        }
                    });
                    // Set right after the request is sent, so a second click goes to the cancel
                    // branch.
                    speakApplyStatus = SpeakApplyStatus.Applying;
                }
            } else if (speakApplyStatus == SpeakApplyStatus.Applying) {
                // Cancels the user's own apply and resets the button by hand, as this path does
                // not wait for a response.
                speakApplyStatus = SpeakApplyStatus.None;
                router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                imgHandsUp.setSelected(false);
                imgHandsUp.setEnabled(true);
                progressView.setVisibility(View.INVISIBLE);
            }
        });
        compositeDisposable.add(handsUpDisposable =
                router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .filter(lpSpeakQueueSubmitNumberResultModel -> lpSpeakQueueSubmitNumberResultModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId()) && !router.getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakQueueSubmitNumberResultModel -> {
                    if (lpSpeakQueueSubmitNumberResultModel.isApplyAgreed()) {
                        imgHandsUp.setEnabled(false);
                        progressView.setVisibility(View.INVISIBLE);
                        // Agreed: the button stays disabled while the user speaks.
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    } else {
                        speakApplyStatus = SpeakApplyStatus.None;
                        // The button is reset only when someone else sent the refusal; when the
                        // user cancels their own apply, the click handler has already reset it.
                        if (!lpSpeakQueueSubmitNumberResultModel.getSenderUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                            imgHandsUp.setEnabled(true);
                            imgHandsUp.setSelected(false);
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    }
                })
        );
    }

    private void subscribe() {

        // A fresh list on each subscribe; the toolbar and its layout listener are created only
        // once, so the listener is not added twice.
        pptWindows = new ArrayList<>();
        if (toolbarWindow == null) {
            toolbarWindow = new ToolbarWindow(getContext(), true);
            addOnLayoutChangeListener(onLayoutChangeListener);
            // The first drag bounds come from the current size, which can be zero before layout;
            // the layout-change listener corrects them later.
            toolbarWindow.setDragParam(getWidth(), getHeight());
        }


        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // The payload picks the branch: a browser window, a titled window, or anything
                    // else, which closes the current full-screen window.
                    if (t instanceof BrowserWindow) {
                        fullBrowserWindow = ((BrowserWindow) t);
                        CommonUtils.removeSelfFromParent(fullBrowserWindow.getView());
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        addWindow(fullBrowserWindow, layoutParams);
                        if (!router.getLiveRoom().isTeacherOrAssistant()) {
                            showHansUp();
                        }
                    } else if (t instanceof BaseTitledWindow) {
                        // A previous non-PPT window is detached before it is replaced; a previous
                        // PPT window is left where it is.
                        if (fullScreenWindow != null && !(fullScreenWindow instanceof PPTWindow)) {
                            CommonUtils.removeSelfFromParent(fullScreenWindow.getView());
                        }
                        fullScreenWindow = (BaseTitledWindow) t;
                        // Takes the new window out of its current parent first, because a view can
                        // belong to only one parent.
                        CommonUtils.removeSelfFromParent(fullScreenWindow.getView());
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        addWindow(fullScreenWindow, layoutParams);
                        boolean isPPTWindow = t instanceof PPTWindow;
                        if (isPPTWindow && router.getLiveRoom().isTeacherOrAssistant()) {
                            if (pptTabLayer == null) {
                                pptTabLayer = router.getValueByKey(EventKey.PPTTabLayer, PPTTabLayer.class);
                            }
                            if (pptTabLayer != null) {
                                CommonUtils.removeSelfFromParent(pptTabLayer);
                                // Puts the tab layer right above the window: with the window at
                                // index 0 and two children, it goes in at 1; with one child, it is
                                // appended.
                                int index = indexOfChild(fullScreenWindow.getView()) + 1;
                                if (index < getChildCount()) {
                                    addView(pptTabLayer, index);
                                } else {
                                    addView(pptTabLayer);
                                }
                            }
                        }
                        if (!router.getLiveRoom().isTeacherOrAssistant()) {
                            showHansUp();
                        }
                        if (isPPTWindow) {
                            // Removing before adding keeps a window that goes full screen again
                            // from appearing twice in the list.
                            pptWindows.remove(t);
                            pptWindows.add((PPTWindow) fullScreenWindow);
                            if (laserShapeLayer != null) {
                                laserShapeLayer.bringToFront();
                            }
                            // The toolbar is attached only for users who may draw; if it is
                            // already attached, it is just raised to the top.
                            if (InteractiveUtils.hasDrawingAuth(router.getLiveRoom(), router.getLiveRoom().getCurrentUser())) {
                                initListener();
                                if (toolbarWindow.getView().getParent() == null) {
                                    addView(toolbarWindow.getView());
                                } else {
                                    toolbarWindow.getView().bringToFront();
                                }
                            }
                        }
                    } else if (fullScreenWindow != null) {
                        // A Boolean payload also carries whether the browser window should be
                        // restored when full screen is turned off.
                        if(t instanceof Boolean) {
                            isNeedRemoveSwitchWindow = (boolean) t;
                        }
                        removeWindow(fullScreenWindow);
                        if (fullScreenWindow instanceof PPTWindow) {
                            ((PPTWindow) fullScreenWindow).resetInFull(false);
                        }
                        fullScreenWindow = null;

                    }
                    // Runs after every branch, so the laser layer stays above whatever was just
                    // added.
                    if (laserShapeLayer != null) {
                        laserShapeLayer.bringToFront();
                    }
                })
        );

        compositeDisposable.add(router.getSubjectByKey(EventKey.PPTWindowBringToFront).ofType(String.class)
                .mergeWith(router.getSubjectByKey(EventKey.PPTWindowBringToFrontLocal).ofType(String.class))
                .subscribe(s -> {
                    // Keeps the toolbar above a PPT window brought to front, but only while the
                    // toolbar is attached to this layer.
                    if (toolbarWindow != null && toolbarWindow.getView().getParent() instanceof FullScreenLayer) {
                        toolbarWindow.getView().bringToFront();
                    }
                }));


        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOff)
                .subscribe(t -> {
                    // Only the reference that matches the payload is cleared; the layer is then
                    // emptied no matter what.
                    if (t == fullBrowserWindow){
                        fullBrowserWindow = null;
                    }
                    if (t == fullScreenWindow){
                        fullScreenWindow = null;
                    }

                    pptWindows.clear();
                    removeAllViews();
                    // Puts the browser window back unless the last SetFullScreenWindowOn Boolean
                    // said not to; the flag is then reset for the next time.
                    if (isNeedRemoveSwitchWindow && fullBrowserWindow != null) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        addWindow(fullBrowserWindow, layoutParams);
                    }
                    isNeedRemoveSwitchWindow = true;
                })
        );
        compositeDisposable.add(router.getSubjectByKey(EventKey.RemoveFullScreenWindow)
                .subscribe(t -> {
                    removeAllViews();
                })
        );
        compositeDisposable.add(router.getLiveRoom().getMediaVM().getObservableOfPlayerViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpPlayerViewUpdateModel -> {
                    // A removed player view also takes the hands-up button away.
                    if (lpPlayerViewUpdateModel.action == LPConstants.LPPlayerAction.REMOVE) {
                        hideHansUp();
                    }
                }));

        compositeDisposable.add(router.getSubjectByKey(EventKey.LaserLayerFullScreen)
                .ofType(LaserShapeLayer.class)
                .subscribe(laserShapeLayer -> {
                    CommonUtils.removeSelfFromParent(laserShapeLayer);
                    // Index 0 puts the laser layer at the bottom; when the full-screen window is a
                    // child of this layer, the laser layer goes just above it instead.
                    int index = 0;
                    //Laser add to fullScreenWindow when fullScreenWindow != null and fullScreenWindow belongs to FullScreenLayer, otherwise index = 0
                    if (fullScreenWindow != null && fullScreenWindow.getParentViewGroup() == this) {
                        index = indexOfChild(fullScreenWindow.getView()) + 1;
                    }
                    if (fullScreenWindow != null && fullScreenWindow instanceof PPTWindow && ((PPTWindow) fullScreenWindow).getPPTView() != null) {
                        // Points the laser layer at the shown document and its current page, so
                        // its marks line up with the PPT.
                        laserShapeLayer.setDocInfo(((PPTWindow) fullScreenWindow).getRealDocId(), ((PPTWindow) fullScreenWindow).getPPTView().getCurrentPageIndex());
                    }
                    addView(laserShapeLayer, index, new FrameLayout.LayoutParams(-1, -1));
                    this.laserShapeLayer = laserShapeLayer;
                }));


        compositeDisposable.add(router.getSubjectByKey(EventKey.ClosePPTWindow)
                .ofType(Tuple.class)
                .subscribe(tuple -> {
                    // Ignored when nothing is full screen; otherwise only the first PPT window
                    // with the closed doc id is removed.
                    if (fullScreenWindow == null) {
                        return;
                    }
                    for (PPTWindow pptWindow : pptWindows) {
                        if (tuple.docId.equals(pptWindow.getId())) {
                            removePPTWindow(pptWindow);
                            break;
                        }
                    }
                }));


        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> {
                    // The same doc-id lookup as for ClosePPTWindow, triggered when the room
                    // removes a document view.
                    if ("remove".equals(lpDocViewUpdateModel.action)) {
                        for (PPTWindow pptWindow : pptWindows) {
                            if (lpDocViewUpdateModel.docId.equals(pptWindow.getId())) {
                                removePPTWindow(pptWindow);
                                break;
                            }
                        }
                    }

                }));


        compositeDisposable.add(router.getSubjectByKey(EventKey.OpenBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(isOpen -> {
                    if (fullBrowserWindow == null) {
                        return;
                    }
                    // Only a close signal (false) removes the browser window; true is ignored.
                    if (!isOpen) {
                        removeWindow(fullBrowserWindow);
                        fullBrowserWindow = null;
                    }
                }));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpWebPageInfoModel -> {
                    if (fullBrowserWindow == null) {
                        return;
                    }
                    // When the web page is closed, the browser window is removed and destroyed for
                    // students only, while the hands-up button is hidden for everyone.
                    if (!lpWebPageInfoModel.isOpenStatus()) {
                        if (!router.getLiveRoom().isTeacherOrAssistant()) {
                            removeWindow(fullBrowserWindow);
                            fullBrowserWindow.onDestroy();
                            fullBrowserWindow = null;
                        }
                        hideHansUp();
                    }
                }));

    }

    /**
     * Removing the full-screen PPT window also clears the whole layer, which takes the toolbar,
     * tab layer, laser layer and hands-up button with it.
     */
    private void removePPTWindow(PPTWindow pptWindow) {
        removeWindow(pptWindow);

        if (fullScreenWindow instanceof PPTWindow && pptWindow == fullScreenWindow) {
            removeAllViews();
            fullScreenWindow = null;
        }
    }

    public ToolbarWindow getToolBarWindow() {
        return toolbarWindow;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fullScreenWindow = null;
    }

    @Override
    public boolean onRoomStatusChange(boolean enter) {
        // Subscriptions start on entering the room and the views are cleared on leaving, but only
        // when the base class accepts the change; the result is true either way.
        if (super.onRoomStatusChange(enter)) {
            if (enter) {
                subscribe();
            } else {
                removeAllViews();
            }
        }
        return true;
    }

    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the toolbar's drag bounds equal to this layer's size: with left 0 and right 1920, the
     * width is 1920.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            -> {
        if (toolbarWindow != null) {
            toolbarWindow.setDragParam(right - left, bottom - top);
        }
    };
}
