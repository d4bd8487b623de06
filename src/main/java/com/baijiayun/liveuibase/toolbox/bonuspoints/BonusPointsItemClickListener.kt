package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.widget.TextView
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.widgets.popupwindow.BaseSelectWindow

/**
 * The teacher side's choice of how many places the users' ranking shows (base_rank_select_top):
 * the choice is shown and kept, the ranking asked for again, and the list closed.
 */
class BonusPointsItemClickListener(
    private val window: BonusPointsWindow,
    private val selectTopTv: TextView,
    private val rankSelectTopList: List<String>,
    private val selectWindow: BaseSelectWindow
) : BaseSelectWindow.OnItemClickListener {
    companion object {
        /**
         * The places of each entry of base_rank_select_top.
         */
        private val RANK_COUNTS = intArrayOf(50, 100, 200)
    }

    override fun onItemClick(position: Int) {
        window.selectIndex = position
        selectTopTv.text = rankSelectTopList[position]
        (selectTopTv.context as? RouterListener)?.liveRoom?.toolBoxVM
            ?.requestBonusPointsRankList(LPConstants.BonusPointType.TYPE_ALL, RANK_COUNTS[position])
        selectWindow.dismiss()
    }
}
