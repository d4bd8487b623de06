/*
 * The constructor inflates the given layout into this view. show adds it to the window manager as
 * a wrap-content, non-focusable window, and dismiss removes it. A drag moves the whole window by
 * editing its layout params' x and y.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A layout shown over other apps (a system overlay window, which needs the overlay permission):
 * show adds it at the screen's top end, dismiss takes it away; it follows a drag.
 */
class FloatingView(context: Context, layoutId: Int) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * TYPE_APPLICATION_OVERLAY is used from Android O and TYPE_PHONE before it. FLAG_NOT_FOCUSABLE
     * leaves key input to the windows behind.
     */
    private val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        // With TOP and END gravity, x is the offset from the end edge and y from the top.
        gravity = Gravity.TOP or Gravity.END
    }
    private var lastX = 0f
    private var lastY = 0f

    init {
        View.inflate(context, layoutId, this)
    }

    fun show() {
        // A view added to the window manager has a parent, so this check keeps repeated show calls
        // from adding it twice.
        if (parent == null) {
            windowManager.addView(this, layoutParams)
        }
    }

    fun dismiss() {
        if (parent != null) {
            windowManager.removeView(this)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only records the start point; returning super's answer lets children still get their
        // touches.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastX = event.rawX
            lastY = event.rawY
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // gravity END: x counts from the right edge
            layoutParams.x -= (event.rawX - lastX).toInt()
            // y counts down from the top, so it is added. A finger moving 20px right lowers x by
            // 20, which moves the window right.
            layoutParams.y += (event.rawY - lastY).toInt()
            lastX = event.rawX
            lastY = event.rawY
            windowManager.updateViewLayout(this, layoutParams)
        }
        // Always true, so moves keep arriving after a down that no child handled.
        return true
    }
}
