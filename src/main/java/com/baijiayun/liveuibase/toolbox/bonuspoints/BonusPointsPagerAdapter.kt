package com.baijiayun.liveuibase.toolbox.bonuspoints

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The bonus points window's pages: the users' ranking, then (with tabs) the groups' ranking.
 */
class BonusPointsPagerAdapter(private val tabCount: Int, private val window: BonusPointsWindow, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabCount

    override fun getItem(position: Int): Fragment =
        (if (position == 0) window.allUserFragment else window.groupRankFragment)!!
}
