/*
 * Shows a popup grid of classroom tools whose entries are switched on or off by room type, user
 * role and partner configuration. The init block builds the entries, applies the flags from
 * getEnableArray to them by position, sets layout options and then calls createView.
 * initViewDataHashMap sizes the grid from orientation and the number of enabled entries. Each
 * click is passed to the OnClickListener given through setClickListener, and only when its
 * isClickable returns true. The order of entries in dataArray must match the order of flags that
 * getEnableArray produces.
 */
package com.baijiayun.liveuibase.toolbox

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.dp
import com.baijiayun.liveuibase.utils.rollCallStatus
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

import java.util.ArrayList
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class ToolboxWindow constructor(context: Context, private val lineWidth: Int = -1, private val maxCount: Int = -1, private val isLiveEE: Boolean = false) : BaseAutoArrangePopupWindow(context) {
    /**
     * Used only inside getEnableArray to tell one-on-one layouts apart from group layouts in both
     * room families.
     */
    enum class RoomType {
        Mutil, MutilOneOnOne, NewSmallGroup, NewSmallGroupOneOnOne
    }

    /**
     * Leaves lineWidth and maxCount at -1 and isLiveEE at false.
     */
    constructor(context: Context) : this(context, -1, -1)

    /**
     * The context must implement RouterListener, or the cast throws ClassCastException. The init
     * block reads it right away, so the failure would happen during construction.
     */
    private val routerListener by lazy { context as RouterListener }

    init {
        // There are nine entries, and each one's position is its index in the list from
        // getEnableArray. Index 6 is the roll call entry, which init also looks up by that number.
        val dataArray = arrayOf(
                ResSet(getDrawable(R.drawable.base_ic_browser), context.getString(R.string.bjy_base_open_page)) {
                    // With no listener set, the click does nothing and the window stays open.
                    clickListener?.run {
                        if (isClickable()) {
                            onBrowserClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_small_blackboard), context.getString(R.string.bjy_base_small_blackboard)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onSmallBlackboardClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_timer), context.getString(R.string.base_toolbox_timer)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onTimerClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_answerer), context.getString(R.string.base_toolbox_answerer)) {
                    // This is the one entry that checks a room permission before the listener. A
                    // null liveRoom or adminAuth is not true, so the toast is shown.
                    if (routerListener.liveRoom?.adminAuth?.answer == true) {
                       clickListener?.run {
                           if (isClickable()) {
                               onAnswererClick()
                               dismiss()
                           }
                       }
                    } else {
                        Toast.makeText(context, context.getString(R.string.bjy_base_live_answer_forbid), Toast.LENGTH_LONG).show()
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_responder), context.getString(R.string.base_responder)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onResponderClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_read_packet), context.getString(R.string.base_toolbox_red_packet)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onRedPacketClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_roll_call), context.getString(R.string.base_toolbox_roll_call),DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).oval().build()) {
                    clickListener?.run {
                        if (isClickable()) {
                            onRollCallClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.base_ic_screen_share), context.getString(R.string.bjy_base_toolbox_screen_share)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onScreenShareClick()
                            dismiss()
                        }
                    }
                },
                ResSet(getDrawable(R.drawable.bjy_base_ic_turntable), context.getString(R.string.bjy_base_toolbox_turntable)) {
                    clickListener?.run {
                        if (isClickable()) {
                            onTurntableClick()
                            dismiss()
                        }
                    }
                }
        )
        // A null liveRoom gives an empty list, so no entry's isEnable is assigned here. Otherwise
        // nine flags are assigned, one for each entry in order.
        getEnableArray(routerListener.liveRoom, isLiveEE).forEachIndexed { index, enable ->
            dataArray[index].isEnable = enable
        }
        // The dot is shown only while the roll call status is Going. The hard-coded 6 must follow
        // the roll call entry if the array is reordered.
        dataArray[6].isShowDot = rollCallStatus == RollCallStatus.Going

        // Rooms of type NewSmallGroup skip this, so they keep the base window's direction mode.
        // Other rooms get 1 on a pad and 2 on a phone.
        if (routerListener.liveRoom?.roomInfo?.roomType != LPConstants.LPRoomType.NewSmallGroup) {
            setDirectionMode(if (DisplayUtils.isPad(context)) {
                1
            } else {
                2
            })
        }
        setResSets(dataArray)
        setContentPadding(0, 4, 0, 8)
        // Shadow is drawn only in landscape and only when maxCount was not supplied.
        setShowShadow(!DisplayUtils.isPortrait(context) && maxCount == -1)

        if (DisplayUtils.isPortrait(context)) {
            // Converts 20 dp to pixels for the top margin of each line in portrait.
            setLineTopMargin(20f.dp.toInt())
        }

        // Called after the resource sets and layout options above have been applied.
        createView()

        isFocusable = true
    }

    interface OnClickListener {
        fun isClickable(): Boolean
        fun onBrowserClick()
        fun onSmallBlackboardClick()
        fun onTimerClick()
        fun onAnswererClick()
        fun onResponderClick()
        fun onRollCallClick()
        fun onRedPacketClick()
        fun onScreenShareClick()
        fun onTurntableClick()
    }

    private var clickListener: OnClickListener? = null

    /**
     * The grid is stored as one GroupViewData under key -1. Example: in landscape with two enabled
     * entries, width is 120 and there are 2 items per line. With three or more enabled, the
     * defaults of 180 and 3 stay. In portrait it is always 350 and 4. A supplied lineWidth or
     * maxCount replaces the width or the per-line count.
     */
    override fun initViewDataHashMap() {
        val dataHashMap = HashMap<Int, GroupViewData>()
        var width = 180
        var lineCount = 3
        if (DisplayUtils.isPortrait(context)) {
            width = 350
            lineCount = 4
        } else if (getEnableCount() == 1) {
            width = 60
            lineCount = 1
        } else if (getEnableCount() == 2) {
            width = 120
            lineCount = 2
        }
        dataHashMap[-1] = GroupViewData(context, if (lineWidth != -1) {
            lineWidth
        } else {
            width
        }, 70, 50, 70, if (maxCount != -1) {
            maxCount
        } else {
            lineCount
        })
        viewDataHashMap = dataHashMap
    }

    /**
     * Counts the true flags for the current room. A null room gives 0, so landscape layout keeps
     * the 180/3 default.
     */
    private fun getEnableCount(): Int {
        var count = 0
        getEnableArray(routerListener.liveRoom, isLiveEE).run {
            if (isEmpty()) {
                return 0
            }
            forEach {
                if (it) {
                    count++
                }
            }
        }
        return count
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    override fun show(anchor: View) {
        // This reads liveRoom.roomType, while init checks roomInfo.roomType. The offset is -2 on a
        // pad outside NewSmallGroup and -1 otherwise.
        showWithViewOfDirection(anchor, if (routerListener.liveRoom?.roomType != LPConstants.LPRoomType.NewSmallGroup && DisplayUtils.isPad(context)) {
            -2
        } else {
            -1
        })
    }

    companion object {
        /**
         * Returns an empty list for a null room. Otherwise it returns nine flags in the same order
         * as the entries in init.
         */
        fun getEnableArray(room: LiveRoom?, isLiveEE: Boolean = false): ArrayList<Boolean> {
            room ?: return arrayListOf()
            val isTeacher = room.currentUser?.type == LPConstants.LPUserType.Teacher
            val isNewSmallGroup = room.roomType == LPConstants.LPRoomType.NewSmallGroup
            // The starting value is always replaced by one of the two branches below.
            var type = RoomType.NewSmallGroup
            if (isNewSmallGroup) {
                type = if (room.smallClassTemplateType == LPConstants.SmallClassTemplateType.ONEONONE) {
                    RoomType.NewSmallGroupOneOnOne
                } else {
                    RoomType.NewSmallGroup
                }
            } else {
                type = if (room.roomType == LPConstants.LPRoomType.OneOnOne) {
                    RoomType.MutilOneOnOne
                } else {
                    RoomType.Mutil
                }
            }

            return arrayListOf<Boolean>().apply {
                // In NewSmallGroup rooms, the ONEONONE template turns off small blackboard,
                // answerer, responder and roll call. Small blackboard also needs the teacher role,
                // and red packet is always off. In other rooms, small blackboard is always off and
                // the timer is for teachers only. OneOnOne rooms turn off answerer, responder, red
                // packet and roll call, and red packet also needs enableRedPacket equal to 1. In
                // both families, screen share is off under isLiveEE, and the turntable needs
                // NewSmallGroup and a teacher.
                if (isNewSmallGroup) {
                    // 网页
                    add(room.partnerConfig.enableUseWebpage)
                    // 小黑板
                    add(isTeacher && type != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseSnippet)
                    // 定时器
                    add(room.partnerConfig.enableUseTimer)
                    // 答题器
                    add(type != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseAnswer)
                    // 抢答器
                    add(type != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseRaceAnswer)
                    // 红包
                    add(false)
                    // 点名
                    add(type != RoomType.NewSmallGroupOneOnOne)
                } else {
                    // 网页
                    add(!isLiveEE && room.partnerConfig.enableUseWebpage)
                    // 小黑板
                    add(false)
                    // 定时器
                    add(room.currentUser.type == LPConstants.LPUserType.Teacher)
                    // 答题器
                    add(room.roomType != LPConstants.LPRoomType.OneOnOne && room.isTeacherOrAssistant)
                    // 抢答器
                    add(room.partnerConfig.enableUseRaceAnswer && room.isTeacherOrAssistant && room.roomType != LPConstants.LPRoomType.OneOnOne)
                    // 红包
                    add(room.partnerConfig.enableRedPacket == 1 && room.currentUser.type == LPConstants.LPUserType.Teacher && room.roomType != LPConstants.LPRoomType.OneOnOne)
                    // 点名
                    add(enableRollCall(room) && room.roomType != LPConstants.LPRoomType.OneOnOne)
                }
                // 屏幕分享
                add(!isLiveEE && room.enableScreenShare())
                // 转盘
                add(isNewSmallGroup && room.isTeacher)
            }
        }
    }


}
