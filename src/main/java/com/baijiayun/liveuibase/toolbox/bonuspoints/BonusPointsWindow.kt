/*
 * Builds and drives a bonus-points ranking panel whose layout depends on two facts read from the
 * live room: whether the viewer is a teacher or assistant (including a group teacher or
 * assistant), and whether showBonusPointsTab enables a second, group page. Construction runs
 * initView before subscribe, so the fragments and the remain label exist before any rank list
 * arrives. initView hands one or two BonusPointsFragment instances to a pager adapter. subscribe
 * then requests rank lists and routes each result from toolBoxVM to the fragment matching its
 * type. Two help icons share one popup, and a dropdown selector is opened with selectIndex as its
 * current choice.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.showBonusPointsTab
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseSelectWindow
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers

class BonusPointsWindow(context: Context) : BaseWindow(context) {

    /**
     * Starts at -1 and becomes 1 in subscribe once a live room is present, matching the second
     * entry that initView shows in selectTopTv; it is passed to each dropdown as its current
     * choice.
     */
    var selectIndex = -1
    private var tabHelpIv: ImageView? = null
    private var helpIv: ImageView? = null
    /**
     * Invoked from the close icon's click handler; while it is null, a click does nothing.
     */
    var closeListener: View.OnClickListener? = null
    private var remainTv: TextView? = null
    /**
     * Created in initView; groupRankFragment stays null when the group page is off, so group
     * results reaching subscribe are then skipped through the safe call.
     */
    var allUserFragment: BonusPointsFragment? = null
    var groupRankFragment: BonusPointsFragment? = null
    private val viewPager: ViewPager by lazy {
        view.findViewById(R.id.bonus_points_viewpager)
    }
    private val tabLayout: TabLayout by lazy {
        view.findViewById(R.id.bonus_points_tab)
    }
    /**
     * Five help lines, built on first use by the help popup.
     */
    private val helpList: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            add(getString(R.string.base_bouns_points_help_tip_1))
            add(getString(R.string.base_bouns_points_help_tip_2))
            add(getString(R.string.base_bouns_points_help_tip_3))
            add(getString(R.string.base_bouns_points_help_tip_4))
            add(getString(R.string.base_bouns_points_help_tip_5))
        }
    }

    /**
     * Order matters: subscribe writes into the fragments and remainTv, which initView sets up
     * first. If initView returns early, those stay null and subscribe's updates are skipped.
     */
    init {
        initView()
        subscribe()
    }

    private fun initView() {
        // The pager adapter needs the activity's supportFragmentManager, so with any other context
        // the window keeps its inflated layout without pages, tabs or click handlers.
        if (context !is FragmentActivity) {
            return
        }
        // A null live room counts as the student side.
        val isTeacherSide = routerListener.getLiveRoom()
                ?.isTeacherOrAssistant == true || routerListener.getLiveRoom()?.isGroupTeacherOrAssistant == true
        val titleTv: TextView = view.findViewById(R.id.title_tv)
        val selectContainer: View = view.findViewById(R.id.select_ll_container)
        val selectTopArrowIv: ImageView = view.findViewById(R.id.select_top_arrow_iv)
        val rankSelectTopList = context.resources.getStringArray(R.array.base_rank_select_top).toList()
        val selectTopTv: TextView = view.findViewById(R.id.select_top_tv)
        val pointsRankDescContainer: View = view.findViewById(R.id.points_rank_desc_container)
        helpIv = view.findViewById(R.id.bonus_points_help_iv)
        tabHelpIv = view.findViewById(R.id.bonus_points_tab_help_iv)
        val bonusPointsIv: View = view.findViewById(R.id.bonus_points_iv)
        val bonusPointsMyTv: TextView = view.findViewById(R.id.bonus_points_my_tv)
        val bonusPointsTv: TextView = view.findViewById(R.id.bonus_points_tv)
        val divTab: View = view.findViewById(R.id.div_tab)
        val divSubtitle: View = view.findViewById(R.id.div_subtitle)
        view.findViewById<View>(R.id.bonus_points_close_iv).setOnClickListener {
            closeListener?.onClick(it)
        }
        // Teachers get the rank title and the bottom container. Students get their own-points
        // title and lose both help icons here, and no later branch shows them again for students.
        if (isTeacherSide) {
            titleTv.text = getString(R.string.base_bonus_points_rank)
            view.findViewById<View>(R.id.bottom_container).visibility = View.VISIBLE
        } else {
            titleTv.text = getString(R.string.base_my_bonus_points)
            view.findViewById<View>(R.id.bottom_container).visibility = View.GONE
            helpIv?.visibility = View.GONE
            tabHelpIv?.visibility = View.GONE
        }
        helpIv?.setOnClickListener {
            showBonusPointsHelpPopupWindow()
        }
        tabHelpIv?.setOnClickListener {
            showBonusPointsHelpPopupWindow()
        }
        // Shows the second preset entry, the same index that subscribe stores in selectIndex.
        selectTopTv.text = rankSelectTopList[1]
        remainTv = view.findViewById(R.id.remain_tv)
        // Until a result of type TYPE_ALL or TYPE_MY arrives in subscribe, the remaining-points
        // label shows the endless text instead of a number.
        remainTv?.text = getString(R.string.base_bonus_points_ramain, getString(R.string.base_bonus_points_endless))

        // With the group page, teachers get the tab help icon and no rank description row, while
        // students get that row with rank and points labels. Without it, the tab bar and its
        // divider are hidden, and teachers get a bold rank header with the top help icon.
        val showTab = showBonusPointsTab(routerListener.getLiveRoom())
        if (showTab) {
            allUserFragment = BonusPointsFragment(isTeacherSide)
            groupRankFragment = BonusPointsFragment(isTeacherSide)
            tabLayout.visibility = View.VISIBLE
            if (isTeacherSide) {
                pointsRankDescContainer.visibility = View.GONE
                divSubtitle.visibility = View.GONE
                helpIv?.visibility = View.GONE
                tabHelpIv?.visibility = View.VISIBLE
            } else {
                pointsRankDescContainer.visibility = View.VISIBLE
                bonusPointsMyTv.text = getString(R.string.base_my_rank)
                bonusPointsTv.text = getString(R.string.base_bonus_points)
            }
        } else {
            allUserFragment = BonusPointsFragment(isTeacherSide)
            tabLayout.visibility = View.GONE
            divTab.visibility = View.GONE
            pointsRankDescContainer.visibility = View.VISIBLE
            if (isTeacherSide) {
                bonusPointsIv.visibility = View.GONE
                bonusPointsMyTv.text = getString(R.string.base_rank)
                bonusPointsMyTv.typeface = Typeface.DEFAULT_BOLD
                bonusPointsMyTv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                helpIv?.visibility = View.VISIBLE
                tabHelpIv?.visibility = View.GONE
            } else {
                bonusPointsMyTv.text = getString(R.string.base_my_rank)
            }
        }

        // For example, a student with the group page gets tabCount 2, with tabs for themselves and
        // their group; a teacher without it gets 1 and a single all-users page.
        val tabCount = if (showTab) 2 else 1
        viewPager.adapter = BonusPointsPagerAdapter(tabCount, this, (context as FragmentActivity).supportFragmentManager)
        viewPager.addOnPageChangeListener(BonusPointsPageChangeListener(isTeacherSide, bonusPointsMyTv, this, bonusPointsTv, selectContainer))
        // setupWithViewPager creates the tabs from the adapter, so getTabAt below only finds tabs
        // after this call.
        tabLayout.setupWithViewPager(viewPager)
        // The normal background is an outlined rectangle with only its top corners rounded. The
        // selected one has the same corners filled with the product color, and each tab's state
        // list switches between them on selection.
        val normal = DrawableBuilder()
                .rectangle()
                .cornerRadii(com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f), com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f), 0, 0)
                .strokeWidth(DisplayUtils.dip2px(context, 0.5f))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                .build()
        val selected = DrawableBuilder()
                .rectangle()
                .cornerRadii(com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f), com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, 2f), 0, 0)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build()
        val colorStateList = DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                , ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
                , BaseUIConstant.ResStateType.selected)
        // secondTabItem is null when there is a single page, so the second custom view is skipped.
        val firstTabItem = tabLayout.getTabAt(0)
        val secondTabItem = if (tabCount == 2) tabLayout.getTabAt(1) else null
        firstTabItem?.setCustomView(R.layout.uibase_custom_tab_item)?.also { tabItem ->
            val tabTv = tabItem.customView?.findViewById<TextView>(R.id.tab_tv)
            tabTv?.text = getString(if (isTeacherSide) R.string.base_all_user else R.string.base_my)
            tabTv?.setTextColor(colorStateList)
            tabTv?.background = StateListDrawableBuilder()
                    .normal(normal)
                    .selected(selected)
                    .build()
            // Selecting the first tab makes its selected background and text color show from the
            // start.
            tabItem.select()
        }
        secondTabItem?.setCustomView(R.layout.uibase_custom_tab_item)?.also { tabItem ->
            val tabTv = tabItem.customView?.findViewById<TextView>(R.id.tab_tv)
            tabTv?.text = getString(if (isTeacherSide) R.string.base_group_rank else R.string.base_my_group)
            tabTv?.setTextColor(colorStateList)
            tabTv?.background = StateListDrawableBuilder()
                    .normal(normal)
                    .selected(selected)
                    .build()
        }
        selectContainer.background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.base_main_color_layer_10))
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build()
        // Each click builds a new selector window over the preset list, marks selectIndex as the
        // current choice, and flips the arrow up while the window is open. The dismiss listener
        // flips it back down.
        selectContainer.setOnClickListener {
            BaseSelectWindow(context, rankSelectTopList, selectIndex).apply {
                setItemClickListener(
                        BonusPointsItemClickListener(
                                this@BonusPointsWindow,
                                selectTopTv,
                                rankSelectTopList,
                                this
                        )
                )
                setOnDismissListener {
                    selectTopArrowIv.setImageResource(R.drawable.base_ic_baseline_keyboard_arrow_down)
                }
                show(it)
                selectTopArrowIv.setImageResource(R.drawable.base_ic_baseline_keyboard_arrow_up)
            }
        }
    }


    /**
     * Both help icons open this popup over the same helpList. It anchors to the tab help icon when
     * the group page is shown and otherwise to the top help icon, matching which icon initView
     * left visible for teachers.
     */
    private fun showBonusPointsHelpPopupWindow() {
        BaseSelectWindow(context, helpList, isUseFirstOffset = true).apply {
            setOnDismissListener {
                if (Build.VERSION.SDK_INT >= 21) {
                    tabHelpIv?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.base_local_icon_color_normal))
                    helpIv?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.base_local_icon_color_normal))
                }
            }
            initCustomOffset(-50, -8)
            if (showBonusPointsTab(routerListener.getLiveRoom())) {
                show(tabHelpIv, -2)
            } else {
                show(helpIv, -2)
            }
            // While the popup is open, both icons take the product tint; the dismiss listener
            // above restores the normal icon color. imageTintList exists only from API 21, hence
            // the version checks.
            if (Build.VERSION.SDK_INT >= 21) {
                helpIv?.imageTintList = ColorStateList.valueOf(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                tabHelpIv?.imageTintList = ColorStateList.valueOf(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            }
        }
    }

    /**
     * Does nothing without a live room, which leaves selectIndex at -1.
     */
    private fun subscribe() {
        routerListener.getLiveRoom()?.let {
            // Results move to the main thread because the handler writes to fragments and a
            // TextView. The subscription is held in compositeDisposable, and it is registered
            // before the requests below are sent, so their results find an observer already
            // attached.
            compositeDisposable.addAll(
                    it.toolBoxVM.observableOfBonusPointsRankList
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { rankListData ->
                                if (rankListData.type == LPConstants.BonusPointType.TYPE_ALL || rankListData.type == LPConstants.BonusPointType.TYPE_MY) {
                                    // Results of TYPE_ALL or TYPE_MY go to the first page and also
                                    // refresh the remaining-points label; every other type goes to
                                    // the group page.
                                    allUserFragment?.setBonusPointsRankList(rankListData)
                                    remainTv?.text = getString(R.string.base_bonus_points_ramain, rankListData.remainPoints.toString())
                                } else {
                                    groupRankFragment?.setBonusPointsRankList(rankListData)
                                }
                            }
            )
            // The first request matches the first page: TYPE_ALL for teachers or assistants,
            // TYPE_MY for students. The group request is sent only when the second page exists,
            // with TYPE_GROUP or TYPE_MY_GROUP chosen by the same role test.
            it.toolBoxVM.requestBonusPointsRankList(
                    if (it.isTeacherOrAssistant || it.isGroupTeacherOrAssistant) {
                        LPConstants.BonusPointType.TYPE_ALL
                    } else {
                        LPConstants.BonusPointType.TYPE_MY
                    }, 10
            )
            if (showBonusPointsTab(it)) {
                it.toolBoxVM.requestBonusPointsRankList(
                        if (it.isTeacherOrAssistant || it.isGroupTeacherOrAssistant) {
                            LPConstants.BonusPointType.TYPE_GROUP
                        } else {
                            LPConstants.BonusPointType.TYPE_MY_GROUP
                        }, 100
                )
            }
            selectIndex = 1
        }
    }

    override fun onCreateView(context: Context?): View {
        val view = View.inflate(context, R.layout.uibase_window_bonus_points, null)
        // Portrait uses the window background with larger half corners; other orientations use the
        // common window background.
        view.background = if (DisplayUtils.isPortrait(context)) ThemeDataUtil.getBiggerHalfCornerWindowBg(context) else ThemeDataUtil.getCommonWindowBg(context)
        allowTouch = false
        return view
    }
}
