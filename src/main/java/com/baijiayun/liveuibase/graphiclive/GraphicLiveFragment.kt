/*
 * Shows a live room's text-and-picture posts, either as a feed with the host's avatar and name or
 * as a three-column grid of every picture, sorted newest-first or oldest-first by createTime. Data
 * arrives from paged requests in requestData, from the new-message and delete-message streams, and
 * from the avatar reload. Each of these goes through updateDataModel, which stores the shared
 * lpDataModel, turns HTML content into plain text once per item, and hands the list to
 * updateReverseOrderView or updateOrderView according to isReverseOrder. Those methods sort the
 * list and then either refill the current adapter or build a new one through
 * updateLinearGraphicView or updateGridImageView, while updateViewHasDataOrNot switches between
 * the empty state and the list and turns load-more on or off. Every view method returns early
 * while binding is null, and onDestroyView sets it to null after disposing the subscriptions.
 */
package com.baijiayun.liveuibase.graphiclive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentGraphicLiveBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemGridGraphicContentBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemLinearGraphicContentBinding
import com.baijiayun.liveuibase.widgets.PictureWatcherFragment
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

/**
 * 图文直播
 */
class GraphicLiveFragment : BasePadFragment() {

    /**
     * Flattens the imageUrls of all items, in list order, into one list and skips items whose
     * imageUrls is null; for example, items holding [a, b], null and [c] give [a, b, c]. The grid
     * adapter gets only this flat list, so a grid position cannot be traced back to its item.
     */
    private fun getImageUrls(list: List<LPGraphicLiveContentModel>): List<String> {
        val imageUrls: MutableList<String> = ArrayList()
        for (item in list) item.imageUrls?.let { imageUrls.addAll(it) }
        return imageUrls
    }

    /**
     * The page request in flight. requestData disposes it before starting another one, so only the
     * latest request's result or error reaches the views.
     */
    private var disposeOfRequestContentList: Disposable? = null
    /**
     * This and the next two hold the stream subscriptions made in observeActions; onDestroyView
     * disposes all three.
     */
    var disposableOfConfigChange: Disposable? = null
    var disposableOfNewMessage: Disposable? = null
    var disposableOfDeleteMessage: Disposable? = null

    /**
     * Shared current data. A page-0 result replaces it, later pages are appended to its list, new
     * messages are inserted at index 0 and deletes remove from it. Its page field drives
     * load-more, which requests page - 1 and stops at 1.
     */
    private var lpDataModel: LPGraphicLiveDataModel? = null

    /**
     * Keyed by object identity, so two distinct items that compare equal are each decoded, and the
     * same object is never decoded twice. Entries are only ever added and onDestroyView leaves
     * both this set and lpDataModel in place, so items kept across a view rebuild are not decoded
     * again.
     */
    private val decodedContents: MutableSet<LPGraphicLiveContentModel> =
        Collections.newSetFromMap(IdentityHashMap<LPGraphicLiveContentModel, Boolean>())

    /**
     * True shows newest first and isLinear true shows the feed layout; onDestroyView sets both
     * back to true.
     */
    private var isReverseOrder = true
    private var isLinear = true
    /**
     * Set to the page number of the page-0 response and reset to 0 in onDestroyView.
     */
    private var maxPage: Int = 0
    /**
     * Parses createTime for every sort. parse throws ParseException for text that does not match
     * this pattern, and the whole sort fails with it.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Set in init and cleared in onDestroyView; callbacks that arrive later see null and skip
     * their view work.
     */
    var binding: BjyBaseFragmentGraphicLiveBinding? = null
    /**
     * Avatar for feed rows. init sets it to the bundled default, and a successful avatar load
     * replaces it with the host bitmap.
     */
    lateinit var defaultDrawable: Drawable

    /**
     * Page 0 replaces the data and any other page is appended, as the inline comment in the
     * success branch says.
     */
    private fun requestData(page: Int = 0) {
        disposeOfRequestContentList?.dispose()

        // Results are observed on the main thread because both branches touch views and
        // lpDataModel.
        disposeOfRequestContentList = routerViewModel.liveRoom.liveEEVM.requestGraphicLiveData(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding?.smartRefreshLayout?.finishLoadMore(true)
                if (page == 0) {
                    // 页码为0时替换全部数据，否则追加到当前数据
                    maxPage = it.page
                    updateDataModel(it)
                } else {
                    // When lpDataModel is null, a later page's result is dropped, although
                    // load-more has already been marked finished.
                    lpDataModel?.run {
                        this.page = it.page
                        if (this.list == null) this.list = arrayListOf()
                        // Items are appended at the end. What the user sees in the end depends on
                        // the sort in the view methods, not on list order.
                        this.list.addAll(it.list)
                        updateDataModel(this)
                    }
                }
            }, {
                it.printStackTrace()
                showToastMessage("加载失败")
                binding?.smartRefreshLayout?.finishLoadMore(false)
                // The load-more listener disables load-more before it requests a page, so it is
                // turned back on here after a failed later page. A failed page 0 leaves load-more
                // as it was.
                if (page != 0) binding?.smartRefreshLayout?.setEnableLoadMore(true)
            })
    }

    /**
     * Loads the host avatar as a bitmap. Whether the load succeeds or fails with a null error
     * drawable, the list is refreshed only when graphicConfig.status equals 1: the first page is
     * requested if no items are held, otherwise the current items are drawn again so the feed rows
     * pick up the avatar.
     */
    private fun updateAvatarDrawable() {
        Glide.with(contextReference)
            .asBitmap()
            .load(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostAvatarUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                fun updateDataWhetherLoadSuccessful() {
                    if (routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
                        lpDataModel?.let {
                            // Nothing happens when lpDataModel is null, not even a request; in
                            // that case the first page comes from the request that init posts.
                            if (it.list.isNullOrEmpty()) {
                                requestData()
                            } else {
                                updateDataModel(it)
                            }
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // This request sets no error placeholder, so a failed load normally arrives
                    // with null. The list is then refreshed with the avatar it already had.
                    if (errorDrawable == null) updateDataWhetherLoadSuccessful()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    defaultDrawable = BitmapDrawable(contextReference.resources, resource)
                    updateDataWhetherLoadSuccessful()
                }
            })
    }

    /**
     * Assigns the field before drawing so that the click listeners and later events work on this
     * model. Html.fromHtml rewrites content in place on the shared items.
     */
    private fun updateDataModel(lpDataModel: LPGraphicLiveDataModel) {
        this.lpDataModel = lpDataModel
        // Runs over every item on each call, but converts only items not converted before,
        // because new-message and delete events pass in the same list again.
        lpDataModel.list?.forEach {
            // 解码
            if (decodedContents.add(it)) it.content = Html.fromHtml(it.content).toString()
        }
        if (isReverseOrder) updateReverseOrderView(this.lpDataModel?.list)
        else updateOrderView(this.lpDataModel?.list)
    }

    /**
     *  宫格样式图文直播
     */
    inner class GraphicLiveGridAdapter(private val context: Context, private var list: List<String>) : RecyclerView.Adapter<GraphicLiveGridAdapter.GridViewHolder?>() {
        inner class GridViewHolder(val binding: BjyBaseItemGridGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Replaces the whole URL list and redraws every cell, which is how a reorder in grid mode
         * reuses this adapter.
         */
        fun setUrls(urls: List<String>) {
            this.list = urls
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            holder.itemView.setOnClickListener {
                // The viewer gets the full flat URL list together with the tapped index, so it can
                // page through every grid picture.
                showDialogFragment(PictureWatcherFragment(list, position, false))
            }
            Glide.with(context).load(list[position]).into(holder.binding.itemGraphicIv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            val binding = BjyBaseItemGridGraphicContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false))
            return GridViewHolder(binding)
        }
    }

    /**
     * 线性样式图文直播
     */
    inner class GraphicLiveLinearAdapter(
        private val context: Context,
        private var hostNickname: String,
        private var hostAvatar: Drawable,
        private var list: List<LPGraphicLiveContentModel>
    ) : RecyclerView.Adapter<GraphicLiveLinearAdapter.GraphicViewHolder?>() {
        /**
         * Rows all share one host name and avatar, which come from the adapter rather than from
         * each item.
         */
        inner class GraphicViewHolder(val binding: BjyBaseItemLinearGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Shown as both the placeholder and the error image for every picture in the rows.
         */
        private val placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.common_crop_image_placeholder)

        /**
         * Replaces the items and the host name and avatar together, then redraws every row. The
         * order views call it to reuse this adapter.
         */
        fun setContentModels(models: List<LPGraphicLiveContentModel>, name: String, avatar: Drawable) {
            this.list = models
            hostNickname = name
            hostAvatar = avatar
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: GraphicViewHolder, position: Int) {
            val model = list[position]
            holder.binding.itemPublisherAvatar.setImageDrawable(hostAvatar)
            holder.binding.itemPublisherName.text = hostNickname
            holder.binding.itemPublishTime.text = model.createTime
            holder.binding.itemPublishContent.text = model.content
            // Rows are recycled, so pictures added for an earlier binding must be cleared before
            // this item's pictures are added.
            holder.binding.flexboxLayout.removeAllViews()
            // Rows with null or empty imageUrls show only the text part.
            model.imageUrls ?: return
            if (model.imageUrls.isEmpty()) return
            for (i in model.imageUrls.indices) {
                // Inflates the grid cell layout with no parent and casts its root to
                // ImageFilterView. The cast throws if that layout's root is a different view type.
                val imageView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, null) as ImageFilterView
                val options = RequestOptions()
                    .placeholder(placeHolderDrawable)
                    .error(placeHolderDrawable)

                Glide.with(context).load(model.imageUrls[i]).apply(options).into(imageView)
                imageView.setOnClickListener {
                    // Unlike the grid, the viewer here gets only this item's pictures, starting at
                    // the tapped one.
                    showDialogFragment(PictureWatcherFragment(model.imageUrls, i, false))
                }

                val size = context.resources.getDimension(R.dimen.bjy_base_graphic_pic_side).toInt()
                val layoutParams = FlexboxLayout.LayoutParams(size, size)
                // Puts pictures into groups of three, one order value per group. Indexes 0 to 2
                // get order 1 and indexes 3 to 5 get order 2, so a row of seven pictures has
                // orders 1,1,1,2,2,2,3.
                layoutParams.order = i / 3 + 1
                holder.binding.flexboxLayout.addView(imageView, layoutParams)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicViewHolder {
            val binding = BjyBaseItemLinearGraphicContentBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false)
            )
            return GraphicViewHolder(binding)
        }
    }

    /**
     * Always builds a new grid adapter and a GridLayoutManager with three spans, discarding
     * whatever adapter was there. The list must already be sorted, because this method does not
     * sort.
     */
    private fun updateGridImageView(list: List<LPGraphicLiveContentModel>?) {
        binding ?: return

        binding?.placeIv?.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_nine_grid))
        binding?.placeTv?.text = getString(R.string.bjy_base_graphic_live_grid_layout)

        updateViewHasDataOrNot(list.isNullOrEmpty()) {
            // The !! holds because updateViewHasDataOrNot runs this lambda only when the list is
            // neither null nor empty.
            val imageUrls = getImageUrls(list!!)

            binding?.graphicContentRecycler?.adapter = GraphicLiveGridAdapter(contextReference, imageUrls)
            binding?.graphicContentRecycler?.layoutManager = GridLayoutManager(contextReference, 3)
        }
    }

    /**
     * Always builds a new feed adapter with the current defaultDrawable. An empty configured
     * nickname falls back to the bundled publisher string. The caller must pass an already sorted
     * list.
     */
    private fun updateLinearGraphicView(list: List<LPGraphicLiveContentModel>?) {
        binding ?: return

        binding?.placeIv?.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_linear_layout))
        binding?.placeTv?.text = getString(R.string.bjy_base_graphic_live_linear_layout)

        updateViewHasDataOrNot(list.isNullOrEmpty()) {
            val hostName = if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) {
                getString(R.string.bjy_base_graphic_live_item_publisher)
            } else {
                routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname
            }

            binding?.graphicContentRecycler?.adapter =
                GraphicLiveLinearAdapter(contextReference, hostName, defaultDrawable, list!!)
            binding?.graphicContentRecycler?.layoutManager = LinearLayoutManager(contextReference)
        }
    }

    /**
     * Sorts oldest-first by parsed createTime. If the current adapter already matches isLinear, it
     * is refilled; otherwise a new one is built. The type checks work only because these two
     * adapter types are the only ones ever set.
     */
    private fun updateOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding ?: return

        binding?.sequenceIv?.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_order))
        binding?.sequenceTv?.text = getString(R.string.bjy_base_graphic_live_order)

        updateViewHasDataOrNot(list.isNullOrEmpty()) {
            val listOrderTimeAsc = list!!.sortedWith { a, b ->
                compareValues(simpleDateFormat.parse(a.createTime).time, simpleDateFormat.parse(b.createTime).time)
            }
            if (isLinear) {
                // A non-null adapter that is not the grid one must be the feed adapter, so the
                // cast below holds. A null adapter, or a grid adapter while in feed mode, leads to
                // a rebuild.
                if (binding?.graphicContentRecycler?.adapter != null &&
                    binding?.graphicContentRecycler?.adapter !is GraphicLiveGridAdapter
                ) {
                    // The nickname is passed here with the same fallback string used in
                    // updateLinearGraphicView.
                    val hostName = routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname
                        .takeUnless { TextUtils.isEmpty(it) } ?: getString(R.string.bjy_base_graphic_live_item_publisher)
                    (binding?.graphicContentRecycler?.adapter as GraphicLiveLinearAdapter)
                        .setContentModels(listOrderTimeAsc, hostName, defaultDrawable)
                } else {
                    updateLinearGraphicView(listOrderTimeAsc)
                }
            } else {
                // The grid adapter is reused only when one is already set. A null adapter, or the
                // feed adapter while in grid mode, leads to updateGridImageView.
                if (binding?.graphicContentRecycler?.adapter != null &&
                    binding?.graphicContentRecycler?.adapter !is GraphicLiveLinearAdapter
                ) {
                    (binding?.graphicContentRecycler?.adapter as GraphicLiveGridAdapter).setUrls(getImageUrls(listOrderTimeAsc))
                } else {
                    updateGridImageView(listOrderTimeAsc)
                }
            }
        }
    }

    /**
     * Works like updateOrderView except that the comparator swaps a and b, which gives
     * newest-first order.
     */
    private fun updateReverseOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding ?: return

        binding?.sequenceIv?.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_reverse_order))
        binding?.sequenceTv?.text = getString(R.string.bjy_base_graphic_live_reverse_order)

        updateViewHasDataOrNot(list.isNullOrEmpty()) {
            val listAtTimeDesc = list!!.sortedWith { a, b ->
                compareValues(simpleDateFormat.parse(b.createTime).time, simpleDateFormat.parse(a.createTime).time)
            }
            if (isLinear) {
                if (binding?.graphicContentRecycler?.adapter != null &&
                    binding?.graphicContentRecycler?.adapter !is GraphicLiveGridAdapter
                ) {
                    val hostName = routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname
                        .takeUnless { TextUtils.isEmpty(it) } ?: getString(R.string.bjy_base_graphic_live_item_publisher)
                    (binding?.graphicContentRecycler?.adapter as GraphicLiveLinearAdapter)
                        .setContentModels(listAtTimeDesc, hostName, defaultDrawable)
                } else {
                    updateLinearGraphicView(listAtTimeDesc)
                }
            } else {
                if (binding?.graphicContentRecycler?.adapter != null &&
                    binding?.graphicContentRecycler?.adapter !is GraphicLiveLinearAdapter
                ) {
                    (binding?.graphicContentRecycler?.adapter as GraphicLiveGridAdapter).setUrls(getImageUrls(listAtTimeDesc))
                } else {
                    updateGridImageView(listAtTimeDesc)
                }
            }
        }
    }

    /**
     * Empty input hides the recycler, shows the empty image and text, and disables load-more.
     * Otherwise the lambda runs first and load-more is enabled afterwards, so building an adapter
     * always ends with load-more on.
     */
    private fun updateViewHasDataOrNot(isEmpty:Boolean, funWhenNotEmpty: () -> Unit = {}) {
        binding?.apply {
            if (isEmpty) {
                graphicContentRecycler.visibility = View.GONE
                graphicNoContentIv.visibility = View.VISIBLE
                graphicNoContentTv.visibility = View.VISIBLE
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                graphicContentRecycler.visibility = View.VISIBLE
                graphicNoContentIv.visibility = View.GONE
                graphicNoContentTv.visibility = View.GONE
                funWhenNotEmpty.invoke()
                smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_graphic_live
    }

    /**
     * The view is wired in this order: binding, default avatar, avatar load, click listeners, a
     * draw of any data kept from before, and then the first-page request.
     */
    override fun init(view: View) {
        binding = BjyBaseFragmentGraphicLiveBinding.bind(view)
        defaultDrawable = ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_live_default_avatar)!!
        updateAvatarDrawable()
        binding?.apply {
            sequenceIv.setOnClickListener {
                // The opposite order is drawn first and the flag is flipped afterwards. Both view
                // methods refill the adapter when it matches isLinear, so the layout mode stays
                // the same.
                if (this@GraphicLiveFragment.isReverseOrder) {
                    updateOrderView(lpDataModel?.list)
                } else {
                    updateReverseOrderView(lpDataModel?.list)
                }
                this@GraphicLiveFragment.isReverseOrder = !this@GraphicLiveFragment.isReverseOrder
            }
            // Sorts by the current order first, because updateGridImageView and
            // updateLinearGraphicView do not sort. It then switches to the other layout and flips
            // isLinear afterwards.
            placeIv.setOnClickListener {
                val list = if (this@GraphicLiveFragment.isReverseOrder) {
                    lpDataModel?.list?.sortedByDescending { simpleDateFormat.parse(it.createTime) }
                } else {
                    lpDataModel?.list?.sortedBy { simpleDateFormat.parse(it.createTime) }
                }
                if (this@GraphicLiveFragment.isLinear) {
                    updateGridImageView(list)
                } else {
                    updateLinearGraphicView(list)
                }
                this@GraphicLiveFragment.isLinear = !this@GraphicLiveFragment.isLinear
            }
            // lpDataModel survives onDestroyView, so a rebuilt view shows the old items before the
            // fresh request returns; with no data it shows the empty state.
            val list = lpDataModel
            if (this@GraphicLiveFragment.isReverseOrder) updateReverseOrderView(list?.list)
            else updateOrderView(list?.list)
            // 图文直播中间布局请求数据
            graphicContentRecycler.post { requestData() }

            // Pull-to-refresh is off; only load-more, which fetches older pages, is used.
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setOnLoadMoreListener {
                lpDataModel?.let {
                    // Page 1 is treated as the last page. Otherwise the previous page is
                    // requested, so a model on page 5 asks for page 4.
                    if (it.page == 1) {
                        showToastMessage("无法加载更多")
                        smartRefreshLayout.finishLoadMore(false)
                    } else {
                        // 请求当前页的前一页
                        requestData(it.page - 1)
                    }
                    // Load-more stays off until the next call to updateViewHasDataOrNot or a
                    // failed later page turns it back on. If lpDataModel is null, this whole block
                    // is skipped.
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    override fun observeActions() {
        super.observeActions()
        disposableOfConfigChange = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveConfigChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stores the new config on roomInfo, then reloads the avatar, which also redraws
                // the list when status equals 1.
                routerViewModel.liveRoom.roomInfo.graphicLiveConfig = it
                updateAvatarDrawable()
            }, { it.printStackTrace() })
        disposableOfNewMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveNewMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Without a loaded model, a holder on page 1 is created, so load-more will report
                // that nothing more can be loaded.
                if (lpDataModel == null) {
                    lpDataModel = LPGraphicLiveDataModel()
                    lpDataModel!!.page = 1
                }
                if (lpDataModel!!.list == null)  lpDataModel!!.list = arrayListOf()
                // Inserted at the front, but the sort in updateDataModel's view call decides where
                // it appears.
                lpDataModel!!.list.add(0, it)
                updateDataModel(lpDataModel!!)
            }, { it.printStackTrace() })
        disposableOfDeleteMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveDeleteMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Removes the first item whose graphicId matches and redraws even when no item
                // matched. A null list still redraws and shows the empty state, while an empty
                // list returns without redrawing.
                lpDataModel?.run {
                    when {
                        this.list != null -> {
                            if (this.list.isNullOrEmpty()) return@subscribe
                            this.list.find { item ->
                                item.graphicId == it.graphicId
                            }?.let { item ->
                                this.list.remove(item)
                            }
                        }
                    }
                    updateDataModel(this)
                }
            }, { it.printStackTrace() })
    }

    /**
     * Resets the layout and order flags and clears binding after disposing every subscription, so
     * any later callback leaves the views alone. lpDataModel and decodedContents are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(disposeOfRequestContentList)
        LPRxUtils.dispose(disposableOfConfigChange)
        LPRxUtils.dispose(disposableOfNewMessage)
        LPRxUtils.dispose(disposableOfDeleteMessage)
        this.isLinear = true
        this.isReverseOrder = true
        this.maxPage = 0
        binding = null
    }
}
