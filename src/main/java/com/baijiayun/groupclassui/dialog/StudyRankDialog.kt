/*
 * Shows a list of study-time ranks in a fixed-size, centered dialog. Ranks can come from
 * setStudyRankList before the view exists. When the hosting context is a RouterListener, they also
 * come from the router's StudyRankList subject. Each subject emission toggles the empty layout and
 * replaces the adapter's data on the main thread. The subscription is kept in a field and disposed
 * in onDestroyView. The nested adapter binds each LPStudyUserStatus row: status text and enabled
 * state come from the leave, hang-up, active and tutor flags, and ranks 1 to 3 get a medal
 * background while other ranks show their number.
 */
package com.baijiayun.groupclassui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.RouterListener
import com.baijiayun.groupclassui.util.InteractiveUtils
import com.baijiayun.groupclassui.util.convertTime
import com.baijiayun.livecore.models.LPStudyUserStatus
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.ViewHolder
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.common.StateTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class StudyRankDialog : BaseDialogFragment() {
    private var studyRankAdapter: StudyRankAdapter? = null
    /**
     * Holds ranks given through setStudyRankList before onViewCreated so they are shown once the
     * view exists; each later subject emission that is not empty overwrites it.
     */
    private var lpStudyTimeRanks: List<LPStudyUserStatus>? = null
    /**
     * Disposed in onDestroyView so the router subscription ends with the view.
     */
    private var disposableOfTimeRank: Disposable? = null
    override fun initView(view: View?) {}
    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_study_rank
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(disposableOfTimeRank)
    }

    override fun onStart() {
        super.onStart()
        // Touches outside the dialog do not cancel it; the ivClose click handler dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        view?.let {
            InteractiveUtils.setRoundCorner(it, DisplayUtils.dip2px(it.context, 4f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made only when the context implements RouterListener; otherwise the
        // dialog shows only what setStudyRankList stored.
        if (context is RouterListener) {
            disposableOfTimeRank = (context as RouterListener).router.getSubjectByKey(EventKey.StudyRankList)
                    .map { it as List<LPStudyUserStatus> }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                        // A null or empty emission only shows the empty layout; the stored field
                        // and the adapter data are left as they were.
                        if (it == null || it.isEmpty()) {
                            view.findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
                        } else {
                            view.findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
                            // The list is stored before it is pushed to the adapter, so the field
                            // matches what the list shows.
                            setStudyRankList(it)
                            // Uses a safe call because the adapter is assigned further down, after
                            // this subscription is set up.
                            studyRankAdapter?.setNewData(lpStudyTimeRanks)
                        }
                    }
        }
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The adapter is made even while there are no ranks yet, so ranks that come later are shown.
        studyRankAdapter = StudyRankAdapter(context)
        view.findViewById<ListView>(R.id.listView).adapter = studyRankAdapter
        if (!lpStudyTimeRanks.isNullOrEmpty()) {
            view.findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
            // The divider colour and its 1dp height are applied only when ranks were already
            // stored at creation; later subject updates do not set them.
            view.findViewById<ListView>(R.id.listView).setDivider(DrawableBuilder().solidColor(ContextCompat.getColor(view.context, R.color.base_divider_line_other)).build())
            view.findViewById<ListView>(R.id.listView).dividerHeight = DisplayUtils.dip2px(context, 1f)
        } else {
            view.findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
        }
        // Passes the stored list, which may be null, as the adapter's initial data.
        studyRankAdapter?.setNewData(lpStudyTimeRanks)
    }

    fun setStudyRankList(lpStudyTimeRanks: List<LPStudyUserStatus>) {
        this.lpStudyTimeRanks = lpStudyTimeRanks
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Height is the screen height scaled by 330/376; a 1080 px screen gives 1080 * 330 / 376 =
        // 947.8, truncated to 947 px. Width is a fixed 320dp.
        windowParams.height = (DisplayUtils.getScreenHeightPixels(context) * 330f / 376).toInt()
        windowParams.width = DisplayUtils.dip2px(context, 320f)
        windowParams.gravity = Gravity.CENTER
    }

    class StudyRankAdapter(context: Context?) : BaseAdapter<LPStudyUserStatus>(context, R.layout.bjysc_item_study_rank, null) {
        override fun convert(helper: ViewHolder, item: LPStudyUserStatus, position: Int) {
            // Leave or hang-up takes precedence: both views are disabled and the leave text is
            // shown whatever the active or tutor flags say.
            val studyStatus: String = if (item.isLeave == 1 || item.isHangUp == 1) {
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).isEnabled = false
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).isEnabled = false
                mContext.getString(R.string.bjysc_study_room_study_seat_leave)
            } else {
                // isEnabled is set in both branches, so each bind fully decides the row's enabled
                // state.
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).isEnabled = true
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).isEnabled = true
                // An active tutor gets the helping text, an active non-tutor gets the seat-up
                // text, and an inactive user gets the seat-down text.
                if (item.isActive == 1) {
                    if (item.isTutor == 1)
                        mContext.getString(R.string.bjysc_study_room_tutor_status_helping)
                    else
                        mContext.getString(R.string.bjysc_study_room_study_seat_up)
                } else
                    mContext.getString(R.string.bjysc_study_room_study_seat_down)
            }
            helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).text = studyStatus
            helper.convertView.findViewById<TextView>(R.id.tvStudyUserName).text = item.userName
            helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).text = convertTime(item.duration)
            // Ranks 1 to 3 show a medal drawable with empty text. Any other rank clears the
            // background and prints the number, so rank 4 shows "4". Every branch sets both
            // background and text, so nothing from an earlier bind stays on the row.
            when (item.rank) {
                1 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_1)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                2 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_2)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                3 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_3)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                else -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).background = null
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = item.rank.toString()
                }
            }
        }

    }
}
