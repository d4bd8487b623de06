package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.baijiayun.liveuibase.R

/**
 * Follows the bonus points window's page: the teacher side chooses how many users the ranking
 * shows on the users' page only; the student side's heading names its own rank or its group's.
 */
class BonusPointsPageChangeListener(
    private val isTeacherSide: Boolean,
    private val bonusPointsMyTv: TextView,
    @Suppress("UNUSED_PARAMETER") window: BonusPointsWindow,
    private val bonusPointsTv: TextView,
    private val selectContainer: View
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        if (isTeacherSide) {
            selectContainer.visibility = if (position == 0) View.VISIBLE else View.GONE
        } else {
            bonusPointsMyTv.setText(if (position == 0) R.string.base_my_rank else R.string.base_my_group)
            bonusPointsTv.setText(R.string.base_bonus_points)
        }
    }
}
