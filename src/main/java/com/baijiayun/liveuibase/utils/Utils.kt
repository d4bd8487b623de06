/*
 * Top-level helpers for the live-class UI. They decide from the LiveRoom's roles and room settings
 * which controls to show, format counts and times, read screen and network state, measure and
 * detach views, and validate text input. Each function reads only its arguments or system
 * services, so they can be called in any order. The three mutable top-level variables below are
 * shared by every caller in the process and keep their values until reassigned.
 */
package com.baijiayun.liveuibase.utils

import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.baijiayun.livecore.context.LPConstants.LPRoomType
import com.baijiayun.livecore.context.LPConstants.LPUserType
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import java.util.regex.Pattern

/**
 * Reference ratio for the aspect checks, width divided by height, so portrait screens always come
 * out below it.
 */
private const val ASPECT_RATIO_16_9 = 16.0 / 9.0

/**
 * Process-wide roll-call state; it starts at None and keeps whatever value was last assigned.
 */
var rollCallStatus: RollCallStatus = RollCallStatus.None

/**
 * Exposed as a read-only List even though a mutable list backs it, so callers replace the whole
 * list by reassigning it.
 */
var responderRecord: List<ResponderRecordModel> = mutableListOf<ResponderRecordModel>()

var answerCustomerType: List<String> = mutableListOf<String>()

/**
 * 判断当前用户是否可以点名
 */
fun enableRollCall(liveRoom: LiveRoom?): Boolean =
    if (liveRoom == null) {
        // A missing room never grants roll call.
        false
    } else if (liveRoom.isGroupClass && liveRoom.toolBoxVM.enableAssistantRollCall()) {
        // In a group class with assistant roll call enabled, group-level teachers and assistants
        // qualify instead of only the room's teacher or assistant.
        liveRoom.isGroupTeacherOrAssistant
    } else {
        liveRoom.isTeacherOrAssistant
    }

/**
 * 展示开始结束直播按钮
 */
fun enableStartClass(liveRoom: LiveRoom): Boolean {
    // A teacher can always start or end class; only assistants depend on further settings.
    return if (liveRoom.currentUser.type == LPUserType.Teacher) {
        true
    } else if (liveRoom.currentUser.type == LPUserType.Assistant) {
        // The assistant needs class start/end admin rights and must be in group 0; a null
        // adminAuth fails the check.
        if (liveRoom.adminAuth?.classStartEnd == true && liveRoom.currentUser.group == 0) {
            //非模拟互动 非推流
            !liveRoom.roomInfo.isMockLive && !liveRoom.roomInfo.isPushLive
        } else {
            false
        }
    } else {
        false
    }
}

/**
 * 是否开启上课前视频预览
 */
fun enableVideoPreviewBeforeClass(routerViewModel: RouterViewModel): Boolean {
    // All four conditions must hold: class not started, partner config allows preview, user is the
    // teacher, and webRTCType is not 0.
    return !routerViewModel.liveRoom.isClassStarted && routerViewModel.liveRoom.partnerConfig.enableVideoPreviewBeforeClass && routerViewModel.liveRoom.currentUser.type == LPUserType.Teacher && routerViewModel.liveRoom.roomInfo.webRTCType != 0
}

/**
 * 点赞数转换为简写文本
 */
fun convertLikeCount(likeCount: Int): String {
    // Counts up to 10000 inclusive are returned unchanged; every threshold below is strictly
    // greater-than, so 10000 stays "10000" but 10001 becomes "1.00w".
    var result = likeCount.toString()
    if (likeCount > 1000000000) {
        // Integer division truncates, e.g. 1500000000 gives "15" plus the suffix.
        result = "${likeCount / 100000000}\u4ebf"
    } else if (likeCount > 100000000) {
        result = String.format("%.1f", likeCount * 1.0f / 100000000) + "\u4ebf"
    } else if (likeCount > 10000000) {
        result = String.format("%.1f", likeCount * 1.0f / 10000000) + "kw"
    } else if (likeCount > 1000000) {
        // Integer division drops the remainder, e.g. 1234567 becomes "123w".
        result = "${likeCount / 10000}w"
    } else if (likeCount > 100000) {
        // One decimal, e.g. 150000 becomes "15.0w"; the two-decimal branch below turns 15000 into
        // "1.50w".
        result = String.format("%.1f", likeCount * 1.0f / 10000) + "w"
    } else if (likeCount > 10000) {
        result = String.format("%.2f", likeCount * 1.0f / 10000) + "w"
    }
    return result
}

fun isAspectRatioLarge(context: Context): Boolean {
    val screenAspectRatio: Double = getScreenAspectRatio(context)
    return screenAspectRatio > ASPECT_RATIO_16_9
}

fun isAspectRatioNormal(context: Context): Boolean {
    val screenAspectRatio: Double = getScreenAspectRatio(context)
    // Exact double equality: 1920x1080 divides to the same double as 16.0/9.0 and counts as
    // normal, while any screen a pixel off does not.
    return ASPECT_RATIO_16_9 == screenAspectRatio
}

fun isAspectRatioSmall(context: Context): Boolean {
    val screenAspectRatio: Double = getScreenAspectRatio(context)
    return screenAspectRatio < ASPECT_RATIO_16_9
}

fun isOrientationLandscape(context: Context): Boolean {
    val configuration = context.resources.configuration
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Fragment.canShowDialog(): Boolean {
    val activity = this.activity
    // Dialogs need a live host activity: a detached fragment, or one whose activity is finishing
    // or destroyed, gets false.
    return activity != null && !activity.isFinishing && !activity.isDestroyed
}

fun getScreenAspectRatio(context: Context): Double {
    // Uses current pixel dimensions, so the result depends on orientation: 1080x1920 in portrait
    // gives 0.5625.
    return getScreenWidth(context) * 1.0 / getScreenHeight(context)
}

fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

fun getScreenHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
}

val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun isNetworkAvailable(context: Context?): Boolean {
    if (context == null) return false
    val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if(capabilities != null){
            // Counts the active network as usable only if it runs over Wi-Fi, cellular or
            // Ethernet; other transports give false.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }else{
            false
        }
    } else {
        // Older APIs rely on the deprecated NetworkInfo connection flag; no active network gives
        // false.
        connectivityManager.activeNetworkInfo?.isConnected ?: false
    }
}

fun isMobileData(context: Context?): Boolean {
    if (context == null) return false
    val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Checks only the transport of the active network, not whether it is connected.
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    } else {
        val networkInfo = connectivityManager.activeNetworkInfo
        (networkInfo != null && networkInfo.isConnected
                && networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }
}

fun isWifiConnected(context: Context?): Boolean {
    if (context == null) return false
    val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Mirrors isMobileData with the Wi-Fi transport; a null context or no active network gives
        // false.
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    } else {
        val networkInfo = connectivityManager.activeNetworkInfo
        (networkInfo != null && networkInfo.isConnected
                && networkInfo.type == ConnectivityManager.TYPE_WIFI)
    }
}

/**
 * 复制文本到剪切板
 */
fun copy(context: Context, copyStr: String): Boolean {
    try {
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", copyStr)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // Any exception from the clipboard service is swallowed and reported as false.
        return true
    } catch (e: Exception) {
    }
    return false
}

fun getParentViewGroup(view: View?): ViewGroup? {
    var parent: ViewGroup? = null
    // Returns null both for a detached view and for a parent that is not a ViewGroup.
    if (view?.parent != null && view.parent is ViewGroup) {
        parent = view.parent as ViewGroup
    }
    return parent
}

fun atMostViewSize(view: View): IntArray {
    val size = IntArray(2)
    // Measures against a very large AT_MOST bound so the view reports its wrap-content size; this
    // overwrites the view's measured dimensions until the next layout pass.
    view.measure(View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST))
    size[0] = view.measuredWidth
    size[1] = view.measuredHeight
    return size
}

fun unDisplayViewSize(view: View): IntArray {
    val size = IntArray(2)
    // UNSPECIFIED lets a view that has not yet been laid out report its natural size.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    size[0] = view.measuredWidth
    size[1] = view.measuredHeight
    return size
}

fun hasParentView(switchable: Switchable): Boolean{
    return switchable.view?.parent != null
}

fun removeSwitchableFromParent(switchable: Switchable){
    val view = switchable.view ?: return
    // Unlike getParentViewGroup, this casts the parent to ViewGroup without checking its type.
    view.parent?.let {
        (it as ViewGroup).removeView(view)
    }
}

fun removeViewFromParent(view: View?){
    view?.parent?.let {
        (it as ViewGroup).removeView(view)
    }
}

val String.int: Int
    get() = if (TextUtils.isEmpty(this)) 0 else this.toInt()

val String.long: Long
    get() = if (TextUtils.isEmpty(this)) 0 else this.toLong()

fun deleteLastChar(editText: EditText){
    val end = editText.selectionStart
    // selectionStart is -1 without a cursor and 0 at the start, and either case deletes nothing.
    if (end <= 0) return
    // Removes only the character before the selection start, even when a range is selected.
    editText.text.delete(end - 1, end) //删除一位的意思
}

fun getFormatterTime(timeSeconds: Int): String {
    // Hours are not wrapped at 24, so 360000 gives "100:00:00"; 3725 gives "01:02:05".
    val hours = String.format("%02d", timeSeconds / 3600)
    val minutes = String.format("%02d", timeSeconds / 60 % 60)
    val seconds = String.format("%02d", timeSeconds % 60)
    return "$hours:$minutes:$seconds"
}

val Float.two: Float
    get() = (this * 100).toInt() / 100.00f

fun isMainVideoItem(switchable: Switchable?): Boolean{
    // A null switchable matches neither type, so the result is false.
    return switchable?.switchableType == SwitchableType.PPT || switchable?.switchableType == SwitchableType.MainItem
}

fun shouldRequestBluetoothConnectPermission(context: Context, webrtcType: Int): Boolean{
    // BLUETOOTH_CONNECT became a runtime permission on Android 12 (S), so older versions never
    // need the request.
    return webrtcType != 3 && webrtcType != 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isBluetoothEnable(context)
}

fun isBluetoothEnable(context: Context): Boolean {
    val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val bluetoothAdapter = bluetoothManager.adapter
    // Devices without a Bluetooth adapter return a null adapter and count as disabled.
    return bluetoothAdapter != null && bluetoothAdapter.isEnabled
}

/**
 * 校验手机号格式
 */
fun isMobileNumber(mobiles: String?): Boolean {
    val telRegex =
        Pattern.compile("^((13\\d)|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9])|(19[8,9]))\\d{8}$")
    // matches() needs the whole string to fit the pattern, a prefix followed by exactly eight
    // digits, so surrounding spaces fail; null gives false.
    return if (mobiles == null) false else telRegex.matcher(mobiles).matches()
}

fun isOnlyEmojis(source: String): Boolean {
    val filterEmoji = filterEmoji(source, "")
    // Blank input is returned unchanged, so "" counts as only emojis but " " does not.
    return filterEmoji == null || filterEmoji.isEmpty()
}

fun filterEmoji(source: String, slipStr: String?): String? {
    return if (source.isNotBlank()) {
        // 4字节相关unicode表情
        val emojiRex = "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]".toRegex()
        emojiRex.replace(source, slipStr!!)
    } else {
        source
    }
}

/**
 * 当前用户是否为老师或助教
 */
fun isAdmin(liveRoom: LiveRoom): Boolean{
    // Same role test as isUserAdmin, applied to the current user.
    return liveRoom.currentUser.type == LPUserType.Teacher || liveRoom.currentUser.type == LPUserType.Assistant
}

fun isGroupAuthInParentRoom(liveRoom: LiveRoom): Boolean{
    return liveRoom.isGroupTeacherOrAssistant
}

fun showBonusPointsTab(room: LiveRoom?):Boolean{
    if (room == null){
        return false
    }

    return when (room.roomInfo.roomType) {
        // Small-group rooms show the tab everywhere except in a study room.
        LPRoomType.NewSmallGroup -> !room.studyRoomVM.isStudyRoom
        else -> (room.isGroupClass || room.isNewGroupClass) && (room.isTeacherOrAssistant || !room.isGroupTeacherOrAssistant && room.isParentRoom && !room.onlineUserVM.enableMyGroupUsersPublish())
    }
}

fun isUserAdmin(user: IUserModel): Boolean{
    return (user.type == LPUserType.Teacher || user.type == LPUserType.Assistant)
}
