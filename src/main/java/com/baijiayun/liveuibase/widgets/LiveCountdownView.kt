/*
 * Shows a countdown to a start time, given in epoch seconds, as a pill with a tip line and the
 * remaining time, plus a toggle button that switches between a full and a compact layout. The
 * views are built in code by init, and updateTime renders a number of seconds into the time text.
 * It also records whether the day-only form is shown, which min later reads to choose the compact
 * width. startCountDown runs a one-second tick on the main thread until the start time passes,
 * then fires the over listener. When the hosting context is a RouterListener, the view follows its
 * lifecycle and stops ticking on destroy.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.getDp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit

class LiveCountdownView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Delegating to the three-argument constructor already runs the init block, so init runs a
     * second time here; the removeAllViews calls inside init keep children from being added twice.
     */
    constructor(context: Context) : this(context, null) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context)
    }

    private var lifecycle: Lifecycle? = null
    private var disposableOfLiveCountDown: Disposable? = null

    private var startTime = 0L
    private var isShowDay = false
    /**
     * The child views are created as property initializers, so they exist before the init block
     * below uses them.
     */
    private val tipTv = TextView(context)
    private val timeTv = TextView(context)
    private val arrowIv = AppCompatImageView(context)
    private val textContainer = LinearLayout(context)
    private val buttonContainer = RelativeLayout(context)


    init {
        init(context)
    }

    private fun init(context: Context) {
        // Only a RouterListener context supplies a lifecycle, so without one onDestroy never fires
        // automatically and the owner must call stopCountDown itself.
        if (context is RouterListener) {
            lifecycle = context.lifecycle
            lifecycle?.addObserver(this)
        }


        tipTv.run {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            text = context.getString(R.string.bjy_base_live_countdown_tip)
        }

        timeTv.apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        }

        textContainer.run {
            // The id is needed because the button's startToEnd constraint refers to this
            // container.
            id = R.id.bjy_base_live_countdown_text_container
            background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(12f).toInt(), getDp(10f).toInt(), getDp(12f).toInt(), getDp(5f).toInt())
            removeAllViews()
            addView(tipTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            addView(timeTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)

        buttonContainer.run {
            background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            val lp = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            removeAllViews()
            addView(arrowIv, lp)
            setOnClickListener {
                if (isMax) {
                    min()
                } else {
                    max()
                }
            }
        }


        removeAllViews()
        addView(
                textContainer,
                LayoutParams(getDp(200f).toInt(), LayoutParams.WRAP_CONTENT).also {
                    it.startToStart = ConstraintSet.PARENT_ID
                    it.topToTop = ConstraintSet.PARENT_ID
                    it.bottomToBottom = ConstraintSet.PARENT_ID
                }
        )

        addView(
                buttonContainer,
                LayoutParams(LayoutParams.WRAP_CONTENT, 0).also {
                    it.startToEnd = R.id.bjy_base_live_countdown_text_container
                    it.topToTop = ConstraintSet.PARENT_ID
                    it.bottomToBottom = ConstraintSet.PARENT_ID
                    it.marginStart = getDp(4f).toInt()
                })
        // startTime is still 0 here, so the time starts out as "00 : 00 : 00".
        updateTime(startTime)
    }


    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. For example, 3725
     * gives "01 : 02 : 05". From 86400 up (90000 gives day 1), only the whole-day count and a day
     * suffix are shown. hour is not taken modulo 24, but in the clock branch it is always below
     * 24.
     */
    private fun updateTime(second: Long) {
        val _second = second % 60
        val min = second / 60 % 60
        val hour = second / 60 / 60
        val day = second / 60 / 60 / 24
        if (day > 0) {
            isShowDay = true
            timeTv.text = "$day" + "天"
        } else {
            isShowDay = false
            timeTv.text = StringBuilder().also {
                if (hour < 10) it.append(0)
                it.append(hour).append(" : ")
                if (min < 10) it.append(0)
                it.append(min).append(" : ")
                if (_second < 10) it.append(0)
                it.append(_second)
            }
        }

    }


    /**
     * Called with the new state after each max() or min(), including calls made by the toggle
     * button.
     */
    private var sizeChangeListener: ((isMax: Boolean) -> Unit)? = null

    fun max() {
        tipTv.visibility = View.VISIBLE
        textContainer.setPadding(getDp(12f).toInt(), getDp(10f).toInt(), getDp(12f).toInt(), getDp(5f).toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.topToTop = ConstraintSet.PARENT_ID
        lp.bottomToBottom = ConstraintSet.PARENT_ID
        textContainer.layoutParams = lp
        isMax = true

        sizeChangeListener?.invoke(true)
    }

    fun min() {
        tipTv.visibility = View.GONE
        textContainer.setPadding(getDp(5f).toInt(), getDp(4f).toInt(), getDp(5f).toInt(), getDp(4f).toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The day-only text gets a fixed 100dp width in compact mode, while the clock text wraps
        // its content.
        val lp = if (isShowDay)
            LayoutParams(getDp(100f).toInt(), LayoutParams.WRAP_CONTENT)
        else
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.topToTop = ConstraintSet.PARENT_ID
        lp.bottomToBottom = ConstraintSet.PARENT_ID
        textContainer.layoutParams = lp
        isMax = false

        sizeChangeListener?.invoke(false)
    }

    /**
     * Runs only when init registered this view with a RouterListener's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopCountDown()
        lifecycle?.removeObserver(this)
    }


    private var countdownOverListener: (() -> Unit)? = null
    fun setCountdownOverListener(listener: () -> Unit) {
        countdownOverListener = listener
    }

    fun setSizeChangeListener(listener: (isMax: Boolean) -> Unit) {
        sizeChangeListener = listener
    }


    /**
     * startTime must be in epoch seconds because it is compared against Date().time / 1000. This
     * call refreshes the text once; ticking needs startCountDown.
     */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        updateTime(startTime - Date().time / 1000)
    }

    /**
     * Declared after the init block, so its initializer runs once init has finished. The click
     * listener reads it only later, at click time.
     */
    private var isMax: Boolean = true

    /**
     * Stopping first hands any earlier subscription to LPRxUtils.dispose before the field is
     * overwritten. interval(0, 1s) emits at once and then every second, and each value is handled
     * on the main thread so the views can be touched.
     */
    fun startCountDown() {
        stopCountDown()
        disposableOfLiveCountDown =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val currentTime = Date().time / 1000
                            // Once the start time is reached or passed, the timer is stopped
                            // before the listener runs, so the listener is called from this tick
                            // only.
                            if (startTime <= currentTime) {
                                stopCountDown()
                                countdownOverListener?.invoke()
                                return@subscribe
                            }
                            val timeDiff = startTime - currentTime
                            updateTime(timeDiff)
                        }
    }

    fun stopCountDown() {
        LPRxUtils.dispose(disposableOfLiveCountDown)
    }

}
