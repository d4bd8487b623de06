/*
 * Supplies data-binding adapters and a time formatter. The imageUrl adapter loads a circle-cropped
 * image with Glide and shows the logo drawable if loading fails. setCircleBackgroundByUserNumber
 * fills a RoundImageView's circle with a colour derived from a user number.
 */
package com.baijiayun.liveuibase.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.RoundImageView
import java.text.SimpleDateFormat
import java.util.Locale

class DatabindingUtils {

    @SuppressLint("ConstantLocale")
    companion object {

        /**
         * Built once on first use with the default locale at that moment; later locale changes are
         * not seen.
         */
        private val simpleDataFormat : SimpleDateFormat by lazy {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        }

        /**
         * time is epoch milliseconds, shown as 24-hour hours and minutes in the device time zone,
         * e.g. "14:05".
         */
        fun formatTime(time: Long): String {
            return simpleDataFormat.format(time)
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImg(imageView: ImageView, url: String?) {
            val options = RequestOptions.bitmapTransform(CircleCrop())
                    .error(R.drawable.base_ic_baijiayun_logo)
            // A null url skips the load, so the view keeps its current image and the error
            // drawable is not applied.
            url?.run {
                Glide.with(imageView.context).load(this)
                        .apply(options)
                        .into(imageView)
            }
        }

        @BindingAdapter("setCircleBackgroundByUserNumber")
        @JvmStatic
        fun setCircleBackgroundByUserNumber(imageView: RoundImageView, userNumber: String) {
            // The result of ColorUtil.getColor is used as the HSV components of the colour.
            imageView.setCircleBackgroundColor(Color.HSVToColor(ColorUtil.getColor(userNumber)))
        }
    }

}
