/*
 * Builds the controls laid over the room's PPT and links them to the live room, the document view
 * and the activity's router. init wires everything once the view exists: the floating chat and
 * pinned-message card, the brush bar, the hands-up flow and the menu buttons. Popup choices come
 * back through routerViewModel's LiveData and are applied to pptView. The speak status lives on
 * routerListener so it outlives this view. Rx subscriptions are cleared with the view, and late
 * callbacks reach views only through _binding, which is null once the view is gone.
 */
package com.baijiayun.live.ui.pptpanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.baijiayun.live.ui.activity.LiveRoomBaseActivity
import com.baijiayun.live.ui.activity.LiveRoomRouterListener
import com.baijiayun.live.ui.chat.FloatingChatFullScreenAdapter
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBinding
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyChatStickItemLayoutBinding
import com.baijiayun.liveuibase.ppt.PPTViewModel
import com.baijiayun.liveuibase.ppt.popupwindow.DrawGraphPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWidthPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWordPopupWindow
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow
import com.baijiayun.liveuibase.widgets.common.CheckImageView
import com.baijiayun.liveuibase.widgets.courseware.CourseWareView
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The menu over the room's PPT (bjy_layout_ppt_menu): the floating chat with the pinned message
 * over it, the brush menus of a
 * teacher or assistant (select, pen, marker, shapes, text, laser) drawing on the PPT's board, and a
 * student's hands-up with its count-down, then the camera and microphone once on stage; the buttons
 * of the room's tools (initMenuButtons).
 */
class PPTMenuFragment : BasePadFragment() {
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that window, so
     * callbacks that can arrive later use _binding instead.
     */
    private var _binding: BjyLayoutPptMenuBinding? = null
    private val binding get() = _binding!!
    /**
     * The host must be a LiveRoomBaseActivity; the lazy cast runs on first use, so a wrong host
     * fails there rather than at attach.
     */
    private val routerListener: LiveRoomRouterListener by lazy { (activity as LiveRoomBaseActivity).routerListener }
    private val liveRoom by lazy { routerViewModel.liveRoom }
    private val pptView: PPTView by lazy { routerListener.pptView }
    /**
     * Cleared, not disposed, in onDestroyView, so it accepts new subscriptions if the view is
     * created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * The lines the played streams can take: the room's own (RTC's UDP) first, TCP as the backup.
     */
    private val cdnLines = listOf(LPConstants.LPLinkType.UDP, LPConstants.LPLinkType.TCP)
    private val brushes get() = listOf(binding.ciSelect, binding.ciPen, binding.ciMark, binding.ciGraph, binding.ciWord, binding.ciLaser)

    override fun getLayoutId() = R.layout.bjy_layout_ppt_menu

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BjyLayoutPptMenuBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the model to this fragment, so each menu instance gets
        // its own PPTViewModel.
        binding.pptviewmodel = ViewModelProvider(this)[PPTViewModel::class.java]
        return binding.root
    }

    override fun init(view: View) {
        binding.floatingRecycler.layoutManager = LinearLayoutManager(context)
        binding.floatingRecycler.adapter = FloatingChatFullScreenAdapter(requireContext(), liveRoom)
        // Runs after inflation so the pinned card becomes the root's last child and draws above
        // the layout's views.
        initStickyMessage()
        initBrushes()
        initSpeak()
        initMenuButtons()
    }

    /**
     * The menu's buttons over the room screen: the tool box (shown when the room and the role
     * allow a tool), the announcement, eye care, the CDN line of the played streams, the PPT full
     * screen, bonus points and the homework (the courseware manager). The Q&A has no window.
     */
    private fun initMenuButtons() {
        val screen = requireActivity()
        // Hidden when the enable array holds no true entry, including when it is empty.
        binding.ivToolBox.visibility = if (ToolboxWindow.getEnableArray(liveRoom).contains(true)) View.VISIBLE else View.GONE
        binding.ivToolBox.setOnClickListener { routerListener.showToolbox(it) }
        binding.ivNotice.setOnClickListener { routerListener.showAnnouncement() }
        // The eye-care layer belongs to the activity's layout; the button's selected state alone
        // decides whether it shows, so the first click selects it and shows the tinted layer.
        val eyeCare = screen.findViewById<View>(R.id.activity_class_eye_care_layer)
        eyeCare.setBackgroundColor(ContextCompat.getColor(screen, R.color.bjysc_eye_care))
        binding.ivEyeCare.setOnClickListener {
            it.isSelected = !it.isSelected
            eyeCare.visibility = if (it.isSelected) View.VISIBLE else View.GONE
        }
        binding.switchCdnIv.setOnClickListener {
            CDNSwitchDialog().apply {
                count = cdnLines.size
                // indexOf gives 0 for UDP, 1 for TCP and -1 for a type outside the list; picking
                // row 1 sets the player to TCP.
                index = cdnLines.indexOf(liveRoom.player.linkType)
                itemClickListener = object : CDNSwitchDialog.ItemClickListener {
                    override fun onClick(index: Int) {
                        liveRoom.player.linkType = cdnLines[index]
                    }
                }
            }.show(childFragmentManager, CDNSwitchDialog::class.java.simpleName)
        }
        val fullScreen = screen.findViewById<ViewGroup>(R.id.activity_live_room_pad_room_full_screen_container)
        binding.ivFullScreen.setOnClickListener {
            // Selected when pptView is not yet in the full-screen container, so the first click
            // moves it there and the next moves it back into this menu root's parent.
            it.isSelected = pptView.parent !== fullScreen
            val parent = if (it.isSelected) fullScreen else binding.root.parent as ViewGroup
            (pptView.parent as ViewGroup).removeView(pptView)
            // A view has only one parent, so it is removed first; index 0 puts it beneath the
            // other children so their controls stay on top.
            parent.addView(pptView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        binding.bonusPointsIv.setOnClickListener {
            val bonusPointsWindow = BonusPointsWindow(screen)
            bonusPointsWindow.closeListener = View.OnClickListener { bonusPointsWindow.onDestroy() }
            routerListener.showToolWindow(bonusPointsWindow)
        }
        binding.ivStudentHomeworkEntry.setOnClickListener {
            // A courseware view is added only while the container holds no fragment. commitNow
            // makes it visible to findFragmentById before another click, and removal uses
            // commitAllowingStateLoss so closing after the state is saved does not throw.
            if (screen.supportFragmentManager.findFragmentById(R.id.activity_live_room_ppt_manage) == null) {
                val courseWareView = CourseWareView()
                courseWareView.setOnCloseListener { screen.supportFragmentManager.beginTransaction().remove(courseWareView).commitAllowingStateLoss() }
                screen.supportFragmentManager.beginTransaction().add(R.id.activity_live_room_ppt_manage, courseWareView).commitNow()
            }
        }
    }

    /**
     * The latest pinned message over the floating chat (its sender, text or image, how many are
     * pinned); a teacher or assistant unpins it.
     */
    private fun initStickyMessage() {
        // Inflated with the root for its layout params, then added by hand as the root's last
        // child.
        val sticky = BjyChatStickItemLayoutBinding.inflate(layoutInflater, binding.root as ViewGroup, false)
        (binding.root as ViewGroup).addView(sticky.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        sticky.fragmentChatStickyLogo.setText(R.string.live_chat_sticky_logo)
        sticky.fragmentChatCancelSticky.setText(R.string.live_chat_sticky_cancel)
        sticky.fragmentChatCancelSticky.visibility = if (liveRoom.isTeacherOrAssistant) View.VISIBLE else View.GONE
        sticky.fragmentChatCancelSticky.setOnClickListener { liveRoom.chatVM.requestStickyMessage(null) }
        disposables.add(liveRoom.chatVM.observableOfStickyMessages
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { messages ->
                    sticky.root.visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
                    // An empty list hides the card and returns before any field is filled, so the
                    // old text stays on the hidden card.
                    val message = messages.lastOrNull() ?: return@subscribe
                    val image = message.messageType == LPConstants.MessageType.Image
                    sticky.fragmentChatStickyUser.text = message.from?.name
                    sticky.fragmentChatStickyContent.text = if (image) "" else message.content
                    sticky.fragmentChatStickyImage.visibility = if (image) View.VISIBLE else View.GONE
                    if (image) {
                        // Glide.with(this) ties the image load to this fragment's lifecycle.
                        Glide.with(this).load(message.url).into(sticky.fragmentChatStickyImage)
                    }
                    // The count covers the whole list while the card shows its last entry: with
                    // three pinned, it shows the last of them and the count 3.
                    sticky.fragmentChatStickyCount.text = getString(R.string.live_chat_sticky_count, messages.size)
                })
    }

    private fun initBrushes() {
        // Only a teacher or assistant sees the brush bar, though the observers below are
        // registered for everyone.
        binding.llPenMenu.visibility = if (liveRoom.isTeacherOrAssistant) View.VISIBLE else View.GONE
        binding.ciSelect.setOnClickListener { selectBrush(binding.ciSelect, null) }
        binding.ciPen.setOnClickListener {
            selectBrush(binding.ciPen, LPConstants.ShapeType.Doodle)
            // Each drawing brush first selects itself, then opens its settings popup at the
            // button; the choices come back through routerViewModel.
            DrawWidthPopupWindow(false, it.context, routerViewModel).show(it)
        }
        binding.ciMark.setOnClickListener {
            selectBrush(binding.ciMark, LPConstants.ShapeType.MarkerDoodle)
            DrawWidthPopupWindow(true, it.context, routerViewModel).show(it)
        }
        binding.ciGraph.setOnClickListener {
            selectBrush(binding.ciGraph, LPConstants.ShapeType.Rect)
            DrawGraphPopupWindow(it.context, routerViewModel).show(it)
        }
        binding.ciWord.setOnClickListener {
            selectBrush(binding.ciWord, LPConstants.ShapeType.Text)
            DrawWordPopupWindow(it.context, routerViewModel).show(it)
        }
        binding.ciLaser.setOnClickListener { selectBrush(binding.ciLaser, LPConstants.ShapeType.Mouse) }
        // viewLifecycleOwner removes these observers with the view. Null values are skipped, and
        // each change goes straight to pptView whichever brush is checked.
        routerViewModel.drawGraphChange.observe(viewLifecycleOwner, Observer { it?.let { model -> pptView.setCustomShapeType(model.shapeType) } })
        routerViewModel.drawColorChange.observe(viewLifecycleOwner, Observer { it?.let { color -> pptView.setPaintColor(color.selectColor) } })
        routerViewModel.drawWidthChange.observe(viewLifecycleOwner, Observer { it?.let { width -> pptView.setShapeStrokeWidth(width.selectWidth) } })
        routerViewModel.drawTextSizeChange.observe(viewLifecycleOwner, Observer { it?.let { size -> pptView.setPaintTextSize(size) } })
    }

    /**
     * The brush checked alone; select (no shape) leaves drawing.
     */
    private fun selectBrush(brush: CheckImageView, shapeType: LPConstants.ShapeType?) {
        // The identity check leaves exactly one brush checked. Clicking ciPen checks it, unchecks
        // the other five, switches to ShapeMode and sets Doodle; ciSelect switches to Normal and
        // keeps the last shape type.
        brushes.forEach { it.isChecked = it === brush }
        pptView.setPPTEditMode(if (shapeType == null) LPConstants.PPTEditMode.Normal else LPConstants.PPTEditMode.ShapeMode)
        shapeType?.let { pptView.setCustomShapeType(it) }
    }

    private fun initSpeak() {
        // Only students see the hands-up control.
        val student = !liveRoom.isTeacherOrAssistant
        binding.rlSpeakWrapper.visibility = if (student) View.VISIBLE else View.GONE
        // Draws the stored status at once, so a recreated view still shows a pending application
        // or being on stage.
        showSpeakStatus()
        binding.tvSpeakApply.setOnClickListener { onSpeakApplyClick() }
        // The checked state follows observableOfCameraOn rather than the click, so a checked
        // button posts false to detach the camera and an unchecked one posts true.
        binding.tvVideo.setOnClickListener { routerViewModel.actionAttachLocalVideo.value = !binding.tvVideo.isChecked }
        binding.tvAudio.setOnClickListener {
            // A checked microphone posts the current video state paired with false; an unchecked
            // one asks to attach audio.
            if (binding.tvAudio.isChecked) {
                routerViewModel.notifyLocalPlayableChanged.value = liveRoom.recorder.isVideoAttached to false
            } else {
                routerViewModel.actionAttachLocalAudio.value = Unit
            }
        }
        disposables.add(liveRoom.speakQueueVM.observableOfSpeakApplyResResult
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Any result other than agreed resets the status to none; an agreed result
                    // also posts true to actionAttachLocalAVideo.
                    setSpeakApplyStatus(if (it.isApplyAgreed) LiveRoomRouterListener.SPEAK_APPLY_AGREED else LiveRoomRouterListener.SPEAK_APPLY_NONE)
                    if (it.isApplyAgreed) {
                        routerViewModel.actionAttachLocalAVideo.value = true
                    }
                })
        disposables.add(liveRoom.recorder.observableOfCameraOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.tvVideo.isChecked = it })
        disposables.add(liveRoom.recorder.observableOfMicOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.tvAudio.isChecked = it })
    }

    /**
     * Hands up (30 s to be answered), hands down while applying, off stage while on it.
     */
    private fun onSpeakApplyClick() {
        when (routerListener.speakApplyStatus) {
            LiveRoomRouterListener.SPEAK_APPLY_NONE -> {
                liveRoom.speakQueueVM.requestSpeakApply(object : OnSpeakApplyCountDownListener {
                    override fun onTimeOut() {
                        setSpeakApplyStatus(LiveRoomRouterListener.SPEAK_APPLY_NONE)
                    }

                    override fun onTimeCountDown(timeLeft: Int, timeTotal: Int) {
                        // With 30 left of 30 the ring is full, and at 15 it is half full. A zero
                        // total gives a non-finite ratio rather than an exception, and _binding?.
                        // skips the update once the view is gone.
                        _binding?.tvCountDown?.ratio = timeLeft.toFloat() / timeTotal
                    }
                })
                // Set after the request so the countdown ring shows; onTimeOut brings the status
                // back to none.
                setSpeakApplyStatus(LiveRoomRouterListener.SPEAK_APPLY_APPLYING)
            }
            LiveRoomRouterListener.SPEAK_APPLY_APPLYING -> {
                liveRoom.speakQueueVM.cancelSpeakApply()
                setSpeakApplyStatus(LiveRoomRouterListener.SPEAK_APPLY_NONE)
            }
            else -> {
                // Reached when on stage or for any value other than none or applying.
                routerViewModel.actionAttachLocalAVideo.value = false
                setSpeakApplyStatus(LiveRoomRouterListener.SPEAK_APPLY_NONE)
            }
        }
    }

    private fun setSpeakApplyStatus(status: Int) {
        // Stored on routerListener so the status outlives this view; the controls are redrawn only
        // while a view exists.
        routerListener.speakApplyStatus = status
        _binding?.let { showSpeakStatus() }
    }

    private fun showSpeakStatus() {
        val status = routerListener.speakApplyStatus
        // Checked while applying or on stage; the countdown shows only while applying.
        binding.tvSpeakApply.isChecked = status != LiveRoomRouterListener.SPEAK_APPLY_NONE
        binding.tvCountDown.visibility = if (status == LiveRoomRouterListener.SPEAK_APPLY_APPLYING) View.VISIBLE else View.GONE
        // The camera and microphone buttons show once on stage, and always for a teacher or
        // assistant.
        val onStage = if (status == LiveRoomRouterListener.SPEAK_APPLY_AGREED || liveRoom.isTeacherOrAssistant) View.VISIBLE else View.GONE
        binding.tvVideo.visibility = onStage
        binding.tvAudio.visibility = onStage
    }

    override fun onDestroyView() {
        // Subscriptions stop before _binding becomes null, so none of them runs against a
        // destroyed view.
        disposables.clear()
        super.onDestroyView()
        _binding = null
    }
}
