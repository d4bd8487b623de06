/*
 * Shows a square QR code for the string passed in the fragment arguments under "url", inside a
 * fixed-size, centered dialog with a close icon. onViewCreated builds the bitmap with ZxingUtils
 * on an RxJava IO thread and sets it on the main thread. The subscription is kept in qrCodeDispose
 * so that onDestroyView can dispose it. onStart gives the window a themed rounded background and
 * turns off dismissal by outside taps, and setWindowParams sizes the window from dimension
 * resources.
 */
package com.baijiayun.groupclassui.dialog

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.zxing.ZxingUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QRcodeDialog : BaseDialogFragment() {

    override fun initView(view: View?) {
    }

    override fun getLayout(): Int = R.layout.bjy_group_qrcode_dialog

    /**
     * Holds the QR generation subscription so that onDestroyView can end it together with the
     * view.
     */
    private var qrCodeDispose: Disposable? = null //二维码sub

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here keeps a late bitmap from reaching requireView(), which throws once the
        // fragment has no view.
        LPRxUtils.dispose(qrCodeDispose)
    }

    override fun onStart() {
        super.onStart()
        // Taps outside do not close the dialog, so the close icon is the on-screen way out.
        dialog?.setCanceledOnTouchOutside(false)
        //设置背景
        dialog?.window?.let {
            it.setBackgroundDrawable(
                DrawableBuilder().rectangle().solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context!!,
                        R.attr.base_theme_window_bg_color
                    )
                ).cornerRadius(DisplayUtils.dip2px(context!!, 4f)).build()
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "url" argument no QR is generated, but the close icon is still wired below.
        arguments?.getString("url")?.let { qrCodeUrl ->
            view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size).let {
                // The same dimension is used for width and height, so the bitmap is square. If
                // generateQRCodeBitmap returns null nothing is emitted and the image view keeps
                // its layout content.
                qrCodeDispose = Observable.create<Bitmap> { emitter ->
                    ZxingUtils.generateQRCodeBitmap(qrCodeUrl, it, it)?.let {
                        emitter.onNext(it)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bitmap ->
                        requireView().findViewById<AppCompatImageView>(R.id.ivQRcode)
                            .setImageBitmap(bitmap)
                    }
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener { dismiss() }

        // imageTintList exists from API 21. Below that the close icon keeps its own drawable
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<AppCompatImageView>(R.id.ivClose).imageTintList =
                ColorStateList.valueOf(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_bottom_menu_text_color
                    )
                )
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The window size comes from container dimensions, not from the content, so the layout
        // must fit within them.
        windowParams.width =
            resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height =
            resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }
}
