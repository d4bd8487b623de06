/*
 * Measures a view's natural size under a very large AT_MOST bound, and formats a second count as
 * zero-padded hours, minutes and seconds.
 */
package com.baijiayun.groupclassui.util

import android.view.View

fun atMostViewSize(view: View): IntArray {
    val result = IntArray(2)
    // Shifting right by two keeps the size inside the bits that a MeasureSpec reserves for the
    // size.
    val widthSpec = View
            .MeasureSpec
            .makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
    val heightSpec = View
            .MeasureSpec
            .makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
    view.measure(widthSpec, heightSpec)
    result[0] = view.measuredWidth
    result[1] = view.measuredHeight
    return result
}

/**
 * For example, 3725 gives 01:02:05. Hours do not wrap, so 360000 gives 100:00:00.
 */
internal fun convertTime(seconds: Long): String {
    val hh = String.format("%02d", seconds / 3600)
    val mm = String.format("%02d", seconds / 60 % 60)
    val ss = String.format("%02d", seconds % 60)
    return "$hh:$mm:$ss"
}
