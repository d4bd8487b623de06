/*
 * While shown it fills the window, cannot be cancelled and counts the seconds since it opened,
 * once a second on the main thread. Both endings go through the end view's click: a tap reaches
 * the listener set with setEndHangListener, and a StudyReEnterRoom code from the router performs
 * that same click. Router and listener must be set before the dialog shows, since initView reads
 * them once. The timer and router subscriptions end in onDestroyView.
 */
package com.baijiayun.groupclassui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.KUtilsKt;
import com.baijiayun.livecore.utils.LPRxUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A study-room student away from the seat: the room covered with the time away, until the end
 * button (its listener) or the room's re-entry (StudyReEnterRoom) ends it.
 */
public class StudyHangDialog extends BaseDialogFragment {
    private IRouter router;
    private View.OnClickListener endHangListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayout() {
        return R.layout.bjysc_dialog_study_hang;
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        TextView timeView = view.findViewById(R.id.bjysc_study_hang_time);
        // Shows 0 until the first tick, which interval emits only after one second.
        timeView.setText(KUtilsKt.convertTime(0));
        disposables.add(Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> timeView.setText(KUtilsKt.convertTime(second + 1))));
        View endView = view.findViewById(R.id.bjysc_study_hang_end);
        endView.setOnClickListener(endHangListener);
        if (router != null) {
            disposables.add(router.getSubjectByKey(EventKey.StudyReEnterRoom).ofType(String.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(code -> endView.performClick()));
        }
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setRouter(IRouter router) {
        this.router = router;
    }

    public void setEndHangListener(View.OnClickListener endHangListener) {
        this.endHangListener = endHangListener;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so no tick writes to a destroyed TextView.
        disposables.clear();
        super.onDestroyView();
    }
}
