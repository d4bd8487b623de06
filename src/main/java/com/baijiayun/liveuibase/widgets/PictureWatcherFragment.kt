package com.baijiayun.liveuibase.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.databinding.BjyBaseItemPictureWatcherBinding
import com.bumptech.glide.Glide
import java.io.File

/**
 * Pictures shown one at a time, swiped through, opened at [position], with "n/total" below; a tap closes it.
 * [isLocalFile]: the pictures are file paths, else urls.
 */
class PictureWatcherFragment(private val pictures: List<String> = emptyList(), private val position: Int = 0,
                             private val isLocalFile: Boolean = false) : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.bjy_base_fragment_picture_watcher

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        val pager: ViewPager = `$`.id(R.id.picture_watcher_pager).view()
        val indexTv: TextView = `$`.id(R.id.picture_watcher_index_tv).view()
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pictures.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, index: Int): Any {
                val binding = BjyBaseItemPictureWatcherBinding.inflate(LayoutInflater.from(container.context), container, true)
                Glide.with(binding.itemPhotoView).load(if (isLocalFile) File(pictures[index]) else pictures[index]).into(binding.itemPhotoView)
                binding.itemPhotoView.setOnClickListener { dismissAllowingStateLoss() }
                return binding.root
            }

            override fun destroyItem(container: ViewGroup, index: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                indexTv.text = "${index + 1}/${pictures.size}"
            }
        })
        pager.currentItem = position
        indexTv.text = "${position + 1}/${pictures.size}"
    }
}
