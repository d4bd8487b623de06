/*
 * Runs short 100 ms property animations on views: zoomIn scales a view up (1.2x by default) and
 * zoomOut scales it back to 1.0, while translation and translationY slide it vertically. On
 * Lollipop and later the zoom calls also animate elevation, raising the view to z 1 and back to 0.
 * On older releases they skip elevation and ask the view's parent to lay out and redraw instead.
 * Each call starts its own animator on the view and returns at once.
 */
package com.baijiayun.liveuibase.utils

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

object AnimationUtil {
    /**
     * The zoom methods animate z only from this API level, where views have elevation.
     */
    private const val MIN_SDK_VERSION = Build.VERSION_CODES.LOLLIPOP
    private const val DURATION = 100
    private const val SCALE = 1.2f

    @JvmStatic
    @JvmOverloads
    fun zoomIn(itemView: View?, scale: Float = SCALE) {
        // A null view is ignored here, whereas translation and translationY use !! and throw on
        // null.
        itemView ?: return
        if (Build.VERSION.SDK_INT >= MIN_SDK_VERSION) {
            ViewCompat.animate(itemView)
                    .scaleX(scale)
                    .scaleY(scale)
                    .z(1.0f)
                    .setDuration(DURATION.toLong())
                    .start()
        } else {
            ViewCompat.animate(itemView)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(DURATION.toLong())
                    .start()
            (itemView.parent as ViewGroup).run {
                this.requestLayout()
                this.invalidate()
            }
        }
    }

    @JvmStatic
    fun zoomOut(itemView: View?) {
        itemView ?: return
        if (Build.VERSION.SDK_INT >= MIN_SDK_VERSION) {
            ViewCompat.animate(itemView)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .z(0f)
                    .setDuration(DURATION.toLong())
                    .start()
        } else {
            ViewCompat.animate(itemView)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(DURATION.toLong())
                    .start()
            (itemView.parent as ViewGroup).run {
                this.requestLayout()
                this.invalidate()
            }
        }
    }

    /**
     * dy and z are absolute targets, not offsets: translation(v, -20, 4) moves v to 20 px above
     * its laid-out position with z 4, and calling it again with the same values does nothing
     * further.
     */
    fun translation(view: View?, dy: Int, z: Int) {
        ViewCompat.animate(view!!)
                .translationY(dy.toFloat())
                .z(z.toFloat())
                .setDuration(DURATION.toLong())
                .start()
    }

    fun translationY(view: View?, dy: Int) {
        ViewCompat.animate(view!!)
                .translationY(dy.toFloat())
                .setDuration(DURATION.toLong())
                .start()
    }
}
