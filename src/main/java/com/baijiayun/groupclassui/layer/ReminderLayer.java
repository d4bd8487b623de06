/*
 * Floating reminder layer for the group classroom. It stacks short-lived text labels, shows a
 * small blackboard page indicator and, for eligible teachers or assistants, a start-class button.
 * init must run first, since it creates the label container and the page view. On each connect,
 * onRoomStatusChange runs initListener once (guarded by isInit) and then subscribe. Both route
 * router subjects and live-room observables into addMessage, addErrorMessage and the page
 * indicator. Labels go in at the top and remove themselves on tap or after three seconds;
 * onDestroy disposes the subscriptions and clears the views.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPConstants.SmallClassTemplateType;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

/**
 * 悬浮窗提示文本控件
 */
public class ReminderLayer extends BaseLayer {

    /**
     * Holds the reminder labels, with the newest usually at index 0. It is assigned in init, so
     * messages must not arrive before init has run.
     */
    private LinearLayout reminderContainer;

    /**
     * Subscription handles. subscribe disposes and recreates the user-in, user-out, class-start
     * and speak-result handles on every connect. initListener creates the message, error and page
     * handles once. unSubscribe disposes all of them.
     */
    private Disposable disposableOfUserIn;
    private Disposable disposableOfUserOut;
    private Disposable disposableOfMessage;
    private Disposable disposableOfErrorMessage;
    private Disposable disposableOfUpdateBlackboardPage;
    /**
     * One-second timer that hides bbPage. It is replaced on every page update, so the indicator
     * stays visible while updates keep coming.
     */
    private Disposable BBPageShowTimer;
    private Disposable disposableOfClassStart;
    private Disposable disposableOfSpeakApplyResResult;
    /**
     * Page indicator box, 60x20dp, pinned top-centre 24dp down. It stays hidden until a page
     * update arrives.
     */
    private FrameLayout bbPage;
    private TextView pageText;

    /**
     * 互动课开始上课按钮
     */
    private LinearLayout containerClassStart;
    /**
     * Clickable part of containerClassStart. Its click requests the class start and then removes
     * the whole container.
     */
    private LinearLayout interactiveClassStartClass;

    /**
     * Set by the first initListener call, so that reconnects do not rebuild the button or
     * subscribe the message streams a second time.
     */
    private boolean isInit;
    /**
     * When true, ordinary messages are inserted at index 1, keeping whatever sits at index 0 on
     * top.
     */
    private boolean isShowWeakNetworkReminder = false;//是否显示弱网提醒

    public ReminderLayer(@NonNull Context context) {
        super(context);
    }

    public ReminderLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReminderLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reuses bbPage and pageText if they already exist. It sizes bbPage with dip2px and adds
     * pageText centred inside it.
     */
    private void addBlackboardPageView() {
        if (bbPage == null) {
            bbPage = new FrameLayout(getContext());
        }
        if (pageText == null) {
            pageText = new TextView(getContext());
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 60f), DisplayUtils.dip2px(getContext(), 20f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        bbPage.setVisibility(GONE);
        layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 24f);
        bbPage.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        pageText.setTextSize(12f);
        pageText.setTextColor(Color.WHITE);

        bbPage.addView(pageText, textParams);
        addView(bbPage);
    }

    /**
     * Inflates with a null root, so the layout's own root params are dropped and addView applies
     * default params. The page view is added afterwards, placing it later in child order than the
     * reminder layout.
     */
    @Override
    public void init() {
        super.init();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_window_reminder, null);
        reminderContainer = view.findViewById(R.id.window_reminder_content);
        addView(view);
        addBlackboardPageView();
    }

    /**
     * Null or empty text is ignored. At three labels the last child is evicted before the new
     * error goes to the top, e.g. [A,B,C] becomes [E,A,B].
     */
    private void addErrorMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        RelativeLayout relativeLayout = newLabel(s, true);
        if (reminderContainer.getChildCount() >= 3) {
            reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
        }
        reminderContainer.addView(relativeLayout, 0);
    }

    /**
     * Last reconnect message shown. Once it is set, the next reconnect message replaces the
     * previous reconnect label.
     */
    String preReconnectMessage = null;
    /**
     * View of the last reconnect label, removed before the next reconnect label is inserted.
     */
    private View preReconnectLabel;

    private void addMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Once a reconnect message has been shown, each later one first removes the previous
        // reconnect label and then inserts at 0. This keeps reconnect progress in one top slot
        // instead of stacking. This branch does not apply the three-label cap.
        if (s.startsWith(getContext().getString(R.string.reconnecting))) {
            if (!TextUtils.isEmpty(preReconnectMessage)) {
                if (preReconnectLabel != null) {
                    reminderContainer.removeView(preReconnectLabel);
                }
            }
            RelativeLayout relativeLayout = newLabel(s, true);
            reminderContainer.addView(relativeLayout, 0);
            preReconnectLabel = relativeLayout;
            preReconnectMessage = s;
        } else {
            // Ordinary messages keep the three-label cap by dropping the bottom child before
            // inserting.
            if (reminderContainer.getChildCount() >= 3) {
                reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
            }
            RelativeLayout relativeLayout = newLabel(s, false);
            if (isShowWeakNetworkReminder) {
                reminderContainer.addView(relativeLayout, 1);
            } else {
                reminderContainer.addView(relativeLayout, 0);
            }

        }
    }

    /**
     * Builds the start-class button only when isShowClassStart allows it. The click does nothing
     * until both recorder and player exist. It then requests the class start, pushes true on
     * CheckSyncPreviewDoc and detaches the button.
     */
    private void initListener() {
        isInit = true;
        if (isShowClassStart()) {
            containerClassStart = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_item_start_class, null);
            interactiveClassStartClass = containerClassStart.findViewById(R.id.bjysc_start_class);
            Context c = interactiveClassStartClass.getContext();
            interactiveClassStartClass.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(c, R.attr.base_theme_live_product_color))
                    .cornerRadius(DisplayUtils.dip2px(c, 4))
                    .build());
            interactiveClassStartClass.setOnClickListener(v -> {
                if (router.getLiveRoom().getRecorder() == null || router.getLiveRoom().getPlayer() == null) {
                    return;
                }
                router.getLiveRoom().requestClassStart();
                router.getSubjectByKey(EventKey.CheckSyncPreviewDoc).onNext(true);
                if (containerClassStart.getParent() instanceof ViewGroup) {
                    ((ViewGroup) containerClassStart.getParent()).removeView(containerClassStart);
                }
            });
        }

        // The button is only shown if the class has not already started; otherwise it is built but
        // never attached.
        if (isShowClassStart() && !router.getLiveRoom().isClassStarted()) {
            showStartClassButton();
        }

        // Both message streams switch to the main thread because the handlers add and remove
        // views.
        disposableOfMessage = router.getSubjectByKey(EventKey.ReminderMessage).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addMessage);

        disposableOfErrorMessage = router.getSubjectByKey(EventKey.ReminderErrorMessage).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addErrorMessage);

        // position is a fraction mapped onto the page range. For example, with 5 pages, 0 gives
        // "1/5" and 0.5 gives 0.5*4+1 = "3/5". One fraction digit keeps in-between positions
        // readable, e.g. 0.6 gives "3.4/5".
        disposableOfUpdateBlackboardPage = router.getSubjectByKey(EventKey.ReminderBlackboardPage).ofType(Float.class)
                .subscribe(position -> {
                    NumberFormat f = NumberFormat.getNumberInstance();
                    f.setMaximumFractionDigits(1);

                    //获取互动空间页数
                    int blackboardPages;
                    if (router.getLiveRoom().getSmallClassTemplateType() == SmallClassTemplateType.ONEONONE) {
                        blackboardPages = router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
                    } else {
                        blackboardPages = router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
                    }
                    String pageStringCurrent = f.format(position * (blackboardPages - 1) + 1) + "/" + blackboardPages;

                    pageText.setText(pageStringCurrent);
                    bbPage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_view_blackboard_page));
                    bbPage.setVisibility(router.getLiveRoom().getSmallClassTemplateType() != SmallClassTemplateType.ONEONONE ? VISIBLE : GONE);
                    // Net result: in one-on-one rooms the indicator shows only when
                    // live1v1BlackboardPages exceeds 1; in other templates it always shows.
                    if (router.getLiveRoom().getSmallClassTemplateType() == SmallClassTemplateType.ONEONONE) {
                        bbPage.setVisibility(GONE);
                        if (router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages > 1) {
                            bbPage.setVisibility(VISIBLE);
                        }
                    } else {
                        bbPage.setVisibility(VISIBLE);
                    }
                    // Cancels the pending hide, so the one-second countdown restarts from the
                    // latest update rather than an earlier timer hiding the indicator mid-scroll.
                    RxUtils.dispose(BBPageShowTimer);
                    //延时关闭提示
                    BBPageShowTimer = Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> bbPage.setVisibility(GONE));
                });

    }


    /**
     * False in study rooms. Otherwise true for a teacher, or for an assistant when
     * enableAssistantStartClass equals 1.
     */
    private boolean isShowClassStart() {
        return !router.getLiveRoom().getStudyRoomVM().isStudyRoom() &&
                ((router.getLiveRoom().getCurrentUser().getType() == LPUserType.Teacher) //老师显示
                        ||
                        (router.getLiveRoom().getCurrentUser().getType() == LPUserType.Assistant &&
                                router.getLiveRoom().getPartnerConfig().enableAssistantStartClass == 1)); //助教显示
    }

    /**
     * Builds one label, with a red background for errors and the theme brand container colour
     * otherwise. Both a tap and a three-second timer call removeLabel; the timer's result is not
     * kept, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private RelativeLayout newLabel(String s, boolean isError) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height));
        // setMargins takes pixels, so the gap below each label is 8 raw pixels.
        layoutParams.setMargins(0, 0, 0, 8);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // RelativeLayout相关属性设置
        relativeLayout.setLayoutParams(layoutParams);
        if (isError) {
            relativeLayout.setBackground(getContext().getResources().getDrawable(R.drawable.ic_window_reminder_red_bg));
        } else {
            relativeLayout.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_brand_container_color))
                    .cornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        }
        relativeLayout.setOnClickListener(v -> removeLabel(relativeLayout, s));

        TextView textView = new TextView(getContext());
        textView.setText(s);
        textView.setTextSize(12);
        textView.setTextColor(isError ? Color.WHITE : ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textParams);
        // The margins are set on the same params object already given to the TextView, so they
        // still take effect.
        textParams.setMarginStart(DisplayUtils.dip2px(getContext(), 10f));
        textParams.setMarginEnd(DisplayUtils.dip2px(getContext(), 10f));
        textView.setSingleLine(true);
        // Middle ellipsis keeps both the start and the end of long text, such as a user name and
        // its enter-room suffix.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        relativeLayout.addView(textView);

        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> removeLabel(relativeLayout, s));
        ShadowUtil.setViewBoundShadow(relativeLayout);
        return relativeLayout;
    }

    /**
     * Does nothing if the label is already detached, e.g. when it was tapped before the timer
     * fired. A label whose text equals the network-reminder string is never removed here, so it
     * stays until the three-label cap pushes it out.
     */
    private void removeLabel(View label, String s) {
        if ((label.getParent() instanceof ViewGroup) && !getContext().getString(R.string.bjysc_network_reminder).equals(s)) {
            ((ViewGroup) label.getParent()).removeView(label);
        }
    }

    /**
     * Disposes these four handles first, so repeated connects replace the subscriptions instead of
     * stacking them.
     */
    private void subscribe() {
        RxUtils.dispose(disposableOfSpeakApplyResResult);
        RxUtils.dispose(disposableOfClassStart);
        RxUtils.dispose(disposableOfUserIn);
        RxUtils.dispose(disposableOfUserOut);
        if (router.getLiveRoom().isTeacherOrAssistant()) {
            disposableOfSpeakApplyResResult = router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApplyResResult()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        // Only a rejected speak request produces a reminder; agreed ones are
                        // ignored.
                        if (!model.isApplyAgreed())
                            addMessage(getContext().getString(R.string.bjysc_speak_apply_res_result));
                    });
        }

        // When the class starts for a teacher or assistant, the start-class button is detached if
        // it is attached.
        disposableOfClassStart = router.getLiveRoom().getObservableOfClassStart()
                .filter(param -> (router.getLiveRoom().getCurrentUser().getType() == LPUserType.Teacher) ||
                        (router.getLiveRoom().getCurrentUser().getType() == LPUserType.Assistant))
                .subscribe(aBoolean -> {
                    if (containerClassStart != null && containerClassStart.getParent() != null) {
                        ((ViewGroup) containerClassStart.getParent()).removeView(containerClassStart);
                    }
                });

        // Only a teacher sees enter and leave notices, built as the user name, two spaces and the
        // localized suffix.
        disposableOfUserIn = router.getLiveRoom().getObservableOfUserIn()
                .filter(model -> router.getLiveRoom().getCurrentUser().getType() == LPUserType.Teacher)
                .subscribe(iUserInModel -> addMessage(iUserInModel.getUser().getName() + "  " +
                        getContext().getString(R.string.bjysc_enter_room)));
        disposableOfUserOut = router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .filter(model -> router.getLiveRoom().getCurrentUser().getType() == LPUserType.Teacher)
                .subscribe(iUserModel -> addMessage(iUserModel.getName() + "  " +
                        getContext().getString(R.string.bjysc_leave_room)));
    }

    /**
     * Disposes all eight handles, including the page hide timer.
     */
    private void unSubscribe() {
        RxUtils.dispose(disposableOfUserIn);
        RxUtils.dispose(disposableOfUserOut);
        RxUtils.dispose(disposableOfMessage);
        RxUtils.dispose(disposableOfErrorMessage);
        RxUtils.dispose(disposableOfUpdateBlackboardPage);
        RxUtils.dispose(BBPageShowTimer);
        RxUtils.dispose(disposableOfClassStart);
        RxUtils.dispose(disposableOfSpeakApplyResResult);
    }

    /**
     * Subscriptions are disposed before bbPage is cleared and nulled, so the page handler no
     * longer runs against the cleared view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
        removeAllViews();

        if (bbPage != null) {
            bbPage.removeAllViews();
            bbPage = null;
        }

    }

    /**
     * Acts only when the base class accepts the change and the room is connected. initListener
     * runs once, subscribe runs on every connect, and the method returns true either way.
     */
    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        if (super.onRoomStatusChange(isConnected)) {
            if (isConnected) {
                if (!isInit) {
                    initListener();
                }
                subscribe();
            }
        }
        return true;
    }

    /**
     * Does nothing in study rooms, or when initListener has not built the button (it is built only
     * for eligible users). The button is detached first because a view that already has a parent
     * cannot be added again.
     */
    public void showStartClassButton() {
        if (router.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        if (containerClassStart == null) {
            return;
        }
        removeSwitchableFromParent(containerClassStart);
        addView(containerClassStart);
    }

    /**
     * Returns when the view is null or has no parent; otherwise it casts the parent to ViewGroup
     * and removes the view.
     */
    private void removeSwitchableFromParent(View switchable) {
        if (switchable == null) {
            return;
        }
        ViewParent parent = switchable.getParent();
        if (parent == null) {
            return;
        }
        ((ViewGroup) parent).removeView(switchable);
    }
}
