package com.baijiayun.liveuibase.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px on the device's display.
 */
fun getDp(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

fun getDp(value: Int): Int = getDp(value.toFloat()).toInt()
