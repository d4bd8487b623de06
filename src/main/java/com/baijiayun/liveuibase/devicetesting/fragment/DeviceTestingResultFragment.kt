/*
 * Shows the final screen of a device test, built from results an activity-scoped
 * DeviceTestingViewModel holds. onViewCreated fetches that view model and then runs initView,
 * which fills every label once from the view model's current values and picks a pass or fail
 * layout. The buttons either store the results in MMKV and finish the activity, or restart the
 * test by setting repeatCheck and moving the view model back to TestStep.Start. On the fail
 * layout, the positive button first opens a confirmation dialog that offers the same two choices.
 * The view model must be assigned before initView runs, because every step of initView reads it.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.utils.LPReportUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.tencent.mmkv.MMKV
import java.text.DateFormat
import java.util.Date

class DeviceTestingResultFragment : Fragment() {

    /**
     * Assigned in onViewCreated; any use before that throws, because the property is lateinit.
     */
    private lateinit var viewModel: DeviceTestingViewModel

    /**
     * Created on first use, which here is saveResult; MMKV must already be initialized by the time
     * either button saves.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }

    /**
     * Indexed by getNetQuality, from worst (0) to best (4); it must keep the same length and order
     * as netQualityColor.
     */
    private val netQualityText = arrayOf(
        R.string.bjy_base_device_testing_result_net_terrible,
        R.string.bjy_base_device_testing_result_net_bad,
        R.string.bjy_base_device_testing_result_net_normal,
        R.string.bjy_base_device_testing_result_net_good,
        R.string.bjy_base_device_testing_result_net_very_good
    )

    /**
     * Same indexing as netQualityText; indices 3 and 4 both map to the same color resource, so
     * only the text tells those two grades apart.
     */
    private val netQualityColor = arrayOf(
        R.color.bjy_base_device_testing_net_terrible,
        R.color.bjy_base_device_testing_net_bad,
        R.color.bjy_base_device_testing_net_normal,
        R.color.bjy_base_device_testing_net_good,
        R.color.bjy_base_device_testing_net_good
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment sees the same instance and values as the other
        // testing steps in that activity.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        initView()
    }

    private fun initView() {
        // These four icons are enabled whatever the outcome; the matching *_enable_iv icons
        // further down are the ones that reflect each result.
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_net_iv)?.isEnabled = true
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_camera_iv)?.isEnabled = true
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_speaker_iv)?.isEnabled = true
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_mic_iv)?.isEnabled = true

        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_oc_tv)?.text =
            "Android " + Build.VERSION.RELEASE

        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_client_tv)?.text =
            "V " + LPReportUtil.getVersionName(context)

        val ipTextView =
            view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_net_ip_tv)
        val unknownIp = getString(R.string.bjy_base_device_testing_ip_unknown)
        // Red only when the IP value exactly equals the localized unknown-IP string; any other
        // value, including null, gets the main text color.
        ipTextView?.setTextColor(
            if (unknownIp == viewModel.netIp.value) {
                Color.RED
            } else {
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bjy_base_device_testing_main_text_color
                )
            }
        )
        // Shows whatever value the LiveData holds when the view is built; later changes to netIp
        // do not refresh this label.
        ipTextView?.text = viewModel.netIp.value

        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_net_name_tv)?.text =
            viewModel.netType

        // The raw speed value is placed before a fixed Mbps suffix, with no rounding or
        // formatting.
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_upload_speed_tv)?.text =
            "${viewModel.uploadSpeed.value} Mbps"
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_download_speed_tv)?.text =
            "${viewModel.downloadSpeed.value} Mbps"

        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_upload_quality_tv)
            ?.apply {
                // The value must be non-null here, or !! throws. The quality index is computed
                // separately for the text and the color, but both calls use the same value, so
                // they always agree. For example, an upload of 5.0 gives index 2 for both.
                text = getText(netQualityText[getNetQuality(viewModel.uploadSpeed.value!!.toFloat())])
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        netQualityColor[getNetQuality(viewModel.uploadSpeed.value!!.toFloat())]
                    )
                )
            }
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_download_quality_tv)
            ?.apply {
                text = getText(netQualityText[getNetQuality(viewModel.downloadSpeed.value!!.toFloat())])
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        netQualityColor[getNetQuality(viewModel.downloadSpeed.value!!.toFloat())]
                    )
                )
            }


        // Each status icon's enabled state mirrors the boolean result of its device check.
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_net_enable_iv)?.isEnabled =
            viewModel.netResult
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_camera_enable_iv)?.isEnabled =
            viewModel.cameraResult
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_speaker_enable_iv)?.isEnabled =
            viewModel.speakerResult
        view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_mic_enable_iv)?.isEnabled =
            viewModel.micResult

        // A failed camera check shows a camera-specific message in the failure color instead of
        // the shared good text.
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_camera_tv)?.apply {
            text = getText(
                if (viewModel.cameraResult) {
                    R.string.bjy_base_device_testing_result_good
                } else {
                    R.string.bjy_base_device_testing_camera_no_look
                }
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (viewModel.cameraResult) {
                        R.color.bjy_base_device_testing_main_text_color
                    } else {
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    }
                )
            )
        }
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_speaker_tv)?.apply {
            text = getText(
                if (viewModel.speakerResult) {
                    R.string.bjy_base_device_testing_result_good
                } else {
                    R.string.bjy_base_device_testing_speaker_no
                }
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (viewModel.speakerResult) {
                        R.color.bjy_base_device_testing_main_text_color
                    } else {
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    }
                )
            )
        }
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_mic_tv)?.apply {
            // Same pattern as the camera and speaker labels: good text in the main color, or a
            // microphone failure message in the failure color.
            text = if (viewModel.micResult) {
                getText(R.string.bjy_base_device_testing_result_good)
            } else {
                getString(R.string.bjy_base_device_testing_mic_no)
            }
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (viewModel.micResult) {
                        R.color.bjy_base_device_testing_main_text_color
                    } else {
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    }
                )
            )
        }
        // The pass layout needs all four checks to be true; any single false result selects the
        // fail branch.
        if (viewModel.netResult && viewModel.cameraResult && viewModel.speakerResult && viewModel.micResult) {
            view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_image_view)
                ?.setImageResource(R.drawable.bjy_base_device_testing_result_pass)
            view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text1)?.apply {
                text = getText(R.string.bjy_base_device_testing_result_good_tip1)
                setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
            }
            view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text2)?.apply {
                text = getText(R.string.bjy_base_device_testing_result_good_tip2)
                setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
            }
            // In the pass layout the positive button gets the filled positive style and closes
            // testing directly.
            view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_positive_btn)?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_positive_button_bg)
                setTextColor(ContextCompat.getColor(context, R.color.base_white))
                // Results are saved before finish so MMKV holds them once the activity is gone.
                setOnClickListener {
                    saveResult()
                    activity?.finish()
                }
            }
            view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_negative_btn)?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_negative_button_bg)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.base_theme_live_product
                    )
                )
                setOnClickListener {
                    // repeatCheck is set before the step changes, the same order used in every
                    // retest path in this class.
                    viewModel.repeatCheck = true
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                }
            }
        } else {
            // The fail layout swaps the two button styles: retest becomes the filled button, and
            // the positive button takes the outlined style.
            view?.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_image_view)
                ?.setImageResource(R.drawable.bjy_base_device_testing_result_fail)
            view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text1)?.apply {
                text = getText(R.string.bjy_base_device_testing_result_fail_tip1)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    )
                )
            }
            view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text2)?.apply {
                text = getText(R.string.bjy_base_device_testing_result_fail_tip2)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    )
                )
            }
            view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_positive_btn)?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_negative_button_bg)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.base_theme_live_product
                    )
                )
                setOnClickListener {
                    // On failure, ending the test goes through a confirmation dialog instead of
                    // saving and finishing right away.
                    showConfirmDialog()
                }
            }
            view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_negative_btn)?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_positive_button_bg)
                setTextColor(ContextCompat.getColor(context, R.color.base_white))
                setOnClickListener {
                    viewModel.repeatCheck = true
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                }
            }
        }

        // Stamped with the current time in the default locale's date-time format when the view is
        // built, not when the tests ran.
        view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_time_tv)?.text =
            DateFormat.getDateTimeInstance().format(Date())
    }

    /**
     * Stores camera, mic and speaker results plus the OS, client version and IP under fixed keys.
     * The network result and the speeds are not stored. Readers of these values must use the same
     * key strings.
     */
    private fun saveResult() {
        mmkv.encode("camera_status", viewModel.cameraResult)
        mmkv.encode("mic_status", viewModel.micResult)
        mmkv.encode("speaker_status", viewModel.speakerResult)
        mmkv.encode("os", "Android " + Build.VERSION.RELEASE)
        mmkv.encode("client", "V " + LPReportUtil.getVersionName(context))
        mmkv.encode("ip", viewModel.netIp.value)
    }


    // Maps a speed in Mbps to an index into netQualityText / netQualityColor
    private fun getNetQuality(speed: Float): Int = when {
        // Thresholds are checked in order with strict less-than, so the first match wins. For
        // example, 5.0 fails 0.41 and 1.64 but passes 8.39, giving 2; 100.0 fails every test and
        // falls to 4.
        speed.toDouble() < 0.41 -> 0
        speed.toDouble() < 1.64 -> 1
        speed.toDouble() < 8.39 -> 2
        speed.toDouble() < 83.89 -> 3
        else -> 4
    }

    private fun showConfirmDialog() {
        // Each call builds a new dialog, so repeated clicks can stack more than one instance.
        val confirmDialog = DeviceTestingDialogFragment().apply {
            // The this@ qualifier is needed because, inside apply, a bare getString would resolve
            // against the dialog fragment instead of this fragment.
            setTitle(this@DeviceTestingResultFragment.getString(R.string.bjy_base_device_testing_result_confirm_question))
            setContent(this@DeviceTestingResultFragment.getString(R.string.bjy_base_device_testing_result_confirm_tip))
            setNegativeButtonText(this@DeviceTestingResultFragment.getString(R.string.bjy_base_device_testing_result_end))
            setPositiveButtonText(this@DeviceTestingResultFragment.getString(R.string.bjy_base_device_testing_result_retry))
            setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
                // The dialog's positive action is retry: it restarts testing the same way the
                // retest button does, then closes the dialog.
                override fun onPositive() {
                    viewModel.repeatCheck = true
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                    // dismissAllowingStateLoss closes the dialog even if the fragment manager has
                    // already saved its state.
                    dismissAllowingStateLoss()
                }

                // Ending from the dialog saves the results first, then dismisses the dialog and
                // finishes the host activity.
                override fun onNegative() {
                    saveResult()
                    dismissAllowingStateLoss()
                    // The qualifier is needed because an unqualified activity here would refer to
                    // the dialog's own host rather than this fragment's.
                    this@DeviceTestingResultFragment.activity?.finish()
                }
            })
        }
        // activity!! requires this fragment to be attached when the button is clicked; the dialog
        // is added under the tag "result".
        confirmDialog.show(activity!!.supportFragmentManager, "result")
    }
}
