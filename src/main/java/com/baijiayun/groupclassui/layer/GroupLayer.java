/*
 * Runs the teacher's group-setup flow inside this layer: init shows a window for choosing the
 * group count, and its next step swaps that window for a group-management window built with the
 * chosen count. Dissolving all groups is a two-event exchange through the router:
 * DisplayWindowAllDissolve with true hides the management window and asks for confirmation, and
 * the dialog's answer is published as GroupDissolveAllEnable. On true, that handler publishes
 * GroupManageLayout false and sends a divide-group request with an empty group map; on false, it
 * shows the management window again. These two subscriptions are kept in the layer's own list and
 * disposed in onDestroy.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.groupclassui.window.group.GroupManageWindow;
import com.baijiayun.groupclassui.window.group.SetGroupCountWindow;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupLayer extends BaseLayer {

    /**
     * Set only after the count step finishes; until then the dissolve handlers skip it.
     */
    private GroupManageWindow groupManageWindow;
    private SetGroupCountWindow setGroupCountWindow;
    /**
     * Built on first use and reused, so its buttons stay wired to the same events.
     */
    private CommonDialog dissolveDialog;
    private List<Disposable> disposables;

    private final String TAG = GroupLayer.class.getCanonicalName();

    public GroupLayer(@NonNull Context context) {
        super(context);
    }

    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void showAllDissolve() {
        if (groupManageWindow != null) {
            groupManageWindow.getView().setVisibility(INVISIBLE);
        }
        // Cancel and confirm both publish to GroupDissolveAllEnable, so the management window is
        // shown again or the request is sent by that subscription rather than by the dialog.
        if (dissolveDialog == null) {
            dissolveDialog = new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Red)
                    .setMainDisplayText(getContext().getResources().getString(R.string.bjysc_group_all_dissolve_tips))
                    .setNegative(getContext().getResources().getString(R.string.bjysc_cancel), (dialog, which) -> {
                        router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(false);
                        dialog.dismiss();
                    })
                    .setPositive(getContext().getResources().getString(R.string.bjysc_confirm), (dialog, which) -> {
                        router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(true);
                        dialog.dismiss();
                    });
        }
        dissolveDialog.show();
    }

    private void showGroupManage(int count) {
        // Takes down the count window before the management window fills the layer.
        if (setGroupCountWindow != null) {
            removeWindow(setGroupCountWindow);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        groupManageWindow = new GroupManageWindow(getContext(), count);
        addWindow(groupManageWindow, layoutParams);
    }

    private void showSetGroupCount() {
        setGroupCountWindow = new SetGroupCountWindow(getContext());
        // The count chosen in the count window is passed on as the group count for the management
        // window.
        setGroupCountWindow.setOnNextStepListener(this::showGroupManage);
        addWindow(setGroupCountWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        super.init();
        Disposable disposableOfDissolveAll = router.getSubjectByKey(EventKey.DisplayWindowAllDissolve)
                .ofType(Boolean.class)
                .filter(it -> it)
                .subscribe(it -> {
                    Log.d(TAG, "DisplayWindowAllDissolve: " + it);
                    showAllDissolve();
                });
        Disposable disposableOfDissolveAllEnable = router.getSubjectByKey(EventKey.GroupDissolveAllEnable)
                .ofType(Boolean.class)
                .subscribe(it -> {
                    Log.d(TAG, "GroupDissolveAllEnable: " + it);
                    if (it) {
                        router.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
                        // The request carries an empty map of groups.
                        LPDivideGroupModel model = new LPDivideGroupModel();
                        model.groups = new HashMap<>();
                        router.getLiveRoom().requestDivideGroup(model);
                    } else {
                        if (groupManageWindow != null) {
                            groupManageWindow.getView().setVisibility(VISIBLE);
                        }
                    }
                });

        // Created in init, so onDestroy checks for null in case init never ran.
        disposables = new ArrayList<>();
        disposables.add(disposableOfDissolveAll);
        disposables.add(disposableOfDissolveAllEnable);
        showSetGroupCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                RxUtils.dispose(disposable);
            }
            disposables.clear();
            disposables = null;
        }
    }
}
