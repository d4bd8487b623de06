/*
 * Shows bonus-point rankings in one of two modes fixed at construction. When isAdmin is true, it
 * shows a ListView backed by an adapter over the rank list; otherwise it shows a single panel with
 * the first entry's rank and points. Data arrives through setBonusPointsRankList, which stores it
 * in _bonusPointsRankList and refreshes whichever views already exist. onViewCreated later reads
 * the same stored list, so data set before the view is built still appears. A null isAdmin is
 * treated as non-admin everywhere because every check compares with true.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.baijiahulian.common.cropperv2.uikit.CircleColorView
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPBonusPointsRankList
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.ViewHolder
import com.baijiayun.liveuibase.utils.DisplayUtils

class BonusPointsFragment @JvmOverloads constructor(val isAdmin: Boolean? = false) : Fragment() {

    private var listView: ListView? = null
    private var emptyLayout: View? = null
    /**
     * Stays null unless initListView runs, which happens only for admins, so the admin branch of
     * setBonusPointsRankList does nothing until the view exists.
     */
    private var adapter: BaseAdapter<LPBonusPointsRankList.LPBonusPointsRank>? = null
    private var bonusPointsRankTv: TextView? = null
    private var bonusPointsTv: TextView? = null
    private var singleLayout: View? = null

    /**
     * Always stores the list first. If the views are not built yet, the safe calls skip the UI
     * update, and onViewCreated or initListView picks up the stored value later.
     */
    fun setBonusPointsRankList(bonusPointsRankList: LPBonusPointsRankList?) {
        _bonusPointsRankList = bonusPointsRankList
        if (isAdmin == true) {
            adapter?.setNewData(_bonusPointsRankList?.rankList)
        } else if (_bonusPointsRankList?.rankList?.isNotEmpty() == true) {
            // Only the first entry is shown. For example, an entry with rank 4 and points 120
            // shows the rank string formatted with 4 and the text "120".
            var rank = _bonusPointsRankList?.rankList?.getOrNull(0)
            bonusPointsRankTv?.text = getString(R.string.base_rank_infix, rank?.rank)
            bonusPointsTv?.text = (rank?.points ?: 0L).toString()
        } else {
            bonusPointsRankTv?.text = getString(R.string.base_rank_unknown)
            // Clears the points text so an earlier value does not remain next to the unknown-rank
            // label.
            bonusPointsTv?.text = ""
        }
    }

    private var _bonusPointsRankList: LPBonusPointsRankList? = null
    val bonusPointsRankList: LPBonusPointsRankList?
        get() = _bonusPointsRankList

    private fun initListView() {
        listView?.run {
            this.divider = ColorDrawable(ContextCompat.getColor(context, R.color.base_divider_line_other))
            this.dividerHeight = DisplayUtils.dip2px(context, 0.5f)
            setEmptyView(emptyLayout)
            // The adapter is seeded with whatever list is stored at this moment. Later lists
            // arrive through setNewData.
            this@BonusPointsFragment.adapter = object : BaseAdapter<LPBonusPointsRankList.LPBonusPointsRank>(context, R.layout.uibase_item_bonus_points_rank, _bonusPointsRankList?.rankList) {
                override fun convert(helper: ViewHolder, item: LPBonusPointsRankList.LPBonusPointsRank, position: Int) {
                    var points = item.points.toString()
                    // Group rankings keep every row visible and show "-" instead of 0 points.
                    if (_bonusPointsRankList?.type == LPConstants.BonusPointType.TYPE_GROUP) {
                        if (item.points == 0L) {
                            points = "-"
                        }
                        helper.convertView.visibility = View.VISIBLE
                    } else {
                        // Outside group rankings, rows with zero or negative points are hidden.
                        helper.convertView.visibility = if (item.points > 0L) View.VISIBLE else View.GONE
                    }
                    helper.setText(R.id.user_name_tv, item.name)
                    helper.setText(R.id.points_tv, points)

                    val tv = helper.getView<TextView>(R.id.rank_tv)
                    // Every branch sets both the background and the text, so a row view shown
                    // again for another item carries nothing over. Ranks 1 to 3 get a badge image
                    // with empty text; any other rank shows its number.
                    when (item.rank) {
                        1 -> {
                            tv.setBackgroundResource(R.drawable.uibase_ic_study_rank_1)
                            tv.text = ""
                        }
                        2 -> {
                            tv.setBackgroundResource(R.drawable.uibase_ic_study_rank_2)
                            tv.text = ""
                        }
                        3 -> {
                            tv.setBackgroundResource(R.drawable.uibase_ic_study_rank_3)
                            tv.text = ""
                        }
                        else -> {
                            tv.background = null
                            tv.text = item.rank.toString()
                        }
                    }

                    val cg = helper.getView<CircleColorView>(R.id.circle_color_view)
                    // The colour dot appears only for admins viewing a group ranking whose item
                    // has a non-empty colour string.
                    if (isAdmin == true && _bonusPointsRankList?.type == LPConstants.BonusPointType.TYPE_GROUP) {
                        if (TextUtils.isEmpty(item.color)) {
                            cg.visibility = View.GONE
                        } else {
                            cg.visibility = View.VISIBLE
                            cg.setColor(Color.parseColor(item.color))
                        }
                    } else {
                        cg.visibility = View.GONE
                    }
                }
            }
            // Inside run, the bare adapter refers to the ListView's own property, so this attaches
            // the fragment's adapter to the list.
            adapter = this@BonusPointsFragment.adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uibase_layout_bonus_points_list, container, false)
    }

    /**
     * Views must be looked up before the mode branch, because both branches and
     * setBonusPointsRankList write to these fields.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        listView = root.findViewById(R.id.list_view)
        emptyLayout = root.findViewById(R.id.layout_empty)
        singleLayout = root.findViewById(R.id.layout_single)
        bonusPointsRankTv = root.findViewById(R.id.bonus_points_rank_tv)
        bonusPointsTv = root.findViewById(R.id.bonus_points_tv)
        if (isAdmin == true) {
            listView?.visibility = View.VISIBLE
            singleLayout?.visibility = View.GONE
            initListView()
        } else {
            listView?.visibility = View.GONE
            singleLayout?.visibility = View.VISIBLE
            // Same display rule as setBonusPointsRankList, applied here to data stored before the
            // view existed.
            if (_bonusPointsRankList?.rankList?.isNotEmpty() == true) {
                var rank = _bonusPointsRankList?.rankList?.getOrNull(0)
                bonusPointsRankTv?.text = getString(R.string.base_rank_infix, rank?.rank)
                bonusPointsTv?.text = (rank?.points ?: 0L).toString()
            } else {
                bonusPointsRankTv?.text = getString(R.string.base_rank_unknown)
            }
        }
    }

}
