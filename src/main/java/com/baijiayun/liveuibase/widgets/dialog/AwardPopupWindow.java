/*
 * Shows a popup listing each enabled award type with its icon and the count the current user model
 * holds, and forwards a tap on a row to a listener when the local member may award that user. show
 * builds the rows and subscribes to the live room's award and layout streams. Dismissing records
 * the time, removes the rows and clears the subscriptions, so each show rebuilds from current
 * state. The hosting Context must implement RouterListener, which supplies the live room read
 * throughout. Counts come from awardUserInfo, refreshed from the room's award value on subscribe
 * and from matching award events afterward.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class AwardPopupWindow extends BaseAutoArrangePopupWindow {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Maps each award key to the TextView showing its count, so an incoming award event can update
     * one row in place; a new map is made on each successful generateContentView.
     */
    private HashMap<String, TextView> tvAwardCounts;
    private IUserModel userModel;
    private IOnItemClickListener onItemClickListener;
    private RouterListener routerListener;
    private LPAwardUserInfo awardUserInfo;
    private RelativeLayout contentView;
    private boolean isGalleryLayout;
    /**
     * -1 until the first dismiss; show compares the current time against this to ignore requests
     * arriving within 200 ms of a dismiss.
     */
    private long lastDismissTime = -1;

    public AwardPopupWindow(Context context, IOnItemClickListener onItemClickListener) {
        // An empty LPUserModel keeps userModel non-null, so show is not skipped even before
        // setUserModel is called.
        this(context, new LPUserModel(), onItemClickListener);
    }

    public AwardPopupWindow(Context context, Lifecycle lifecycle, IOnItemClickListener onItemClickListener) {
        // Passes a null user, so show returns early until setUserModel supplies one.
        this(context, null, lifecycle, onItemClickListener);
    }

    public AwardPopupWindow(Context context, IUserModel userModel, IOnItemClickListener onItemClickListener) {
        super(context);
        init(context, userModel, onItemClickListener);
    }

    public AwardPopupWindow(Context context, IUserModel userModel, Lifecycle lifecycle, IOnItemClickListener onItemClickListener) {
        super(context, lifecycle);
        init(context, userModel, onItemClickListener);
    }

    /**
     * Returns false when there is no room or class has not started. In a multi-type group class, a
     * teacher or assistant may award anyone, a group teacher or assistant only a non-null user in
     * their own group, and everyone else no one. Outside that case only a teacher or assistant may
     * award.
     */
    private boolean canAward(IUserModel userModel) {
        if (routerListener.getLiveRoom() == null || !routerListener.getLiveRoom().isClassStarted()) {
            return false;
        }
        if (routerListener.getLiveRoom().getRoomInfo().roomType == LPConstants.LPRoomType.Multi && routerListener.getLiveRoom().isGroupClass()) {
            if (routerListener.getLiveRoom().isTeacherOrAssistant()) {
                return true;
            }
            if (routerListener.getLiveRoom().isGroupTeacherOrAssistant()) {
                if (userModel == null) {
                    return false;
                }
                // Example: a group assistant whose user is in group 2 may award a student whose
                // getGroup() is 2 but not one in group 3.
                return routerListener.getLiveRoom().getCurrentUser().getGroup() == userModel.getGroup();
            }
            return false;
        } else {
            return routerListener.getLiveRoom().isTeacherOrAssistant();
        }
    }

    /**
     * Adds one row per config whose isEnable is 1; each row after the first gets a BELOW rule on
     * the previous row's generated id, so rows stack vertically from the top. With no room it
     * returns before any view or the map is touched.
     */
    private void generateContentView(RelativeLayout contentView) {
        if (routerListener.getLiveRoom() == null) {
            return;
        }
        contentView.setBackground(ThemeDataUtil.getCommonWindowBgWithBorder(context));
        tvAwardCounts = new HashMap<>();
        // 动态创建每排数据
        int itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.bjy_base_award_popup_window_item_margin);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_award_popup_window_icon_size);
        int tvCountWidth = context.getResources().getDimensionPixelOffset(R.dimen.bjy_base_award_popup_window_award_count_tv_width);
        int tvCountColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color);
        RelativeLayout pre = null;
        for (LPAwardConfig config : routerListener.getLiveRoom().getAwardConfigs()) {
            // 只显示满足条件的奖杯
            if (config.isEnable == 1) {
                RelativeLayout rl = new RelativeLayout(context);
                // 添加奖杯图片
                ImageView ivAward = new ImageView(context);
                ivAward.setImageDrawable(LPConstants.getAwardTypeDrawable(config.key, LPConstants.AwardTypeDrawable.Logo));
                // A generated id is needed so the count text can be placed END_OF the icon inside
                // the row.
                ivAward.setId(View.generateViewId());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
                rl.addView(ivAward, params);
                // 添加个数
                TextView tvCount = new TextView(context);
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(tvCountWidth, iconSize);
                tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tvParams.addRule(RelativeLayout.END_OF, ivAward.getId());
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bjy_base_award_popup_window_text_size));
                tvCount.setTextColor(tvCountColor);
                tvCount.setText(getCountFromModel(config.key));
                tvCount.setLayoutParams(tvParams);
                tvCount.setGravity(Gravity.CENTER_VERTICAL);
                rl.addView(tvCount, tvParams);
                // A repeated config key keeps only the last row's TextView here, so award updates
                // reach only that row.
                tvAwardCounts.put(config.key, tvCount);

                // 添加整个布局
                RelativeLayout.LayoutParams rlItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.setId(View.generateViewId());
                if (pre != null) {
                    rlItemParams.addRule(RelativeLayout.BELOW, pre.getId());
                }
                rlItemParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                // The lambda captures this row's key, so a tap reports the award type of the row
                // tapped.
                rl.setOnClickListener(view -> {
                    onItemClick(config.key);
                });
                contentView.addView(rl, rlItemParams);
                pre = rl;
            }
        }
    }

    /**
     * Returns "0" when there is no user info or typeCount map, and 0 for a missing key; e.g.
     * typeCount {like=3} yields "3" for like and "0" for any other type.
     */
    private String getCountFromModel(String type) {
        if (awardUserInfo != null && awardUserInfo.typeCount != null) {
            Integer count = awardUserInfo.typeCount.get(type);
            return String.valueOf(count == null ? 0 : count);
        }
        return "0";
    }

    private void init(Context context, IUserModel userModel, IOnItemClickListener onItemClickListener) {
        this.userModel = userModel;
        // Throws at construction unless the context implements RouterListener, because every later
        // step reads the live room through it.
        if (context instanceof RouterListener) {
            this.routerListener = (RouterListener) context;
        } else {
            throw new RuntimeException("context is not extends RouterListener");
        }
        this.onItemClickListener = onItemClickListener;
        contentView = new RelativeLayout(context);
        initCustomOffset(-8, -4);
        createView(contentView, false);
        setDirectionMode(1);
        // Clearing rows and subscriptions here makes the next show rebuild both; the stored time
        // feeds the 200 ms check in show.
        setOnDismissListener(() -> {
            lastDismissTime = System.currentTimeMillis();
            contentView.removeAllViews();
            unSubscribe();
        });

    }

    /**
     * Permission is checked again at tap time since class state or the user may have changed since
     * show; the popup is dismissed whether or not the listener is called.
     */
    private void onItemClick(String awardType) {
        if (routerListener.getLiveRoom() == null) {
            dismiss();
            return;
        }
        if (!canAward(userModel)) {
            dismiss();
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(userModel, awardType);
        }
        dismiss();
    }

    @Override
    protected void initViewDataHashMap() {
    }

    private void subscribe() {
        if (routerListener.getLiveRoom() == null) {
            return;
        }
        // Stored here for show, which opens the popup in direction 1 in gallery layout and -1
        // otherwise.
        isGalleryLayout = routerListener.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
        updateAwardCount(routerListener.getLiveRoom().getAwardValue());
        // Any room layout switch closes the popup.
        compositeDisposable.add(
                routerListener.getLiveRoom().getObservableOfRoomLayoutSwitch()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(layoutMode -> {
                            dismiss();
                        }));
        // Only cached snapshots, awards addressed to this user's number, or awards whose target is
        // "-1" pass the filter.
        compositeDisposable.add(
                routerListener.getLiveRoom().getObservableOfAward()
                        .ofType(LPInteractionAwardModel.class)
                        .filter(lpInteractionAwardModel -> lpInteractionAwardModel.isFromCache
                                || lpInteractionAwardModel.value.to.equals(userModel.getNumber())
                                || lpInteractionAwardModel.value.to.equals("-1")
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpInteractionAwardModel -> {
                            updateAwardCount(lpInteractionAwardModel);
                            // A cached snapshot can change every type, so all rows are refreshed;
                            // a single award refreshes only its type's row, and a type with no row
                            // is ignored by the null check.
                            if (lpInteractionAwardModel.isFromCache) {
                                for (Map.Entry<String, TextView> entry : tvAwardCounts.entrySet()) {
                                    entry.getValue().setText(getCountFromModel(entry.getKey()));
                                }
                            } else {
                                TextView textView = tvAwardCounts.get(lpInteractionAwardModel.value.awardType);
                                if (textView != null) {
                                    textView.setText(getCountFromModel(lpInteractionAwardModel.value.awardType));
                                }
                            }
                        }));
    }

    private void unSubscribe() {
        // clear rather than dispose keeps the container reusable, so the next show can add new
        // subscriptions.
        compositeDisposable.clear();
    }

    private void updateAwardCount(LPInteractionAwardModel interactionAwardModel) {
        if (interactionAwardModel == null) {
            return;
        }
        // Replaces awardUserInfo with this user's record by number; a missing record yields null,
        // which getCountFromModel shows as zeros.
        awardUserInfo = interactionAwardModel.value.recordAwardAll.recordAward.get(userModel.getNumber());
    }

    public void onDestroy() {
        // Drops subscriptions and both references; show, clicks and canAward all read
        // routerListener, so this ends the popup's usable life.
        compositeDisposable.clear();
        onItemClickListener = null;
        routerListener = null;
    }

    public void setUserModel(IUserModel userModel) {
        // Later subscribe calls, the award filter and updateAwardCount read this field, so the new
        // user affects counts and permission from then on.
        this.userModel = userModel;
    }

    @Override
    public void show(View anchorView) {
        // Example of the 200 ms check: dismissed at t=1000 ms, a show at 1150 is ignored (150 is
        // not > 200) while one at 1201 proceeds. subscribe must run before showWithViewOfDirection
        // because it sets isGalleryLayout.
        if (userModel == null) {
            return;
        }

        // 距上次关闭不足200ms时不再显示
        if (System.currentTimeMillis() - lastDismissTime > 200) {
            generateContentView(contentView);
            subscribe();
            showWithViewOfDirection(anchorView, isGalleryLayout ? 1 : -1);
        }
    }

    public interface IOnItemClickListener {
        void onItemClick(IUserModel user, String type);
    }

}
