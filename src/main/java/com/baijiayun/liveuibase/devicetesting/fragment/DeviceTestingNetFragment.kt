/*
 * Runs the network step of a device check. It shows spinning placeholders and asks a view model,
 * shared across the activity, to run an upload and a download test against two files in the cache.
 * As the view model's LiveData values arrive, it fills in the IP, the network type and both
 * speeds. The four observers are registered with observeForever when the view is created and are
 * removed only in onDestroy. Each speed observer calls testFinish only once the other speed's
 * spinner is gone, so the done message and the enabled next button appear after both results.
 * Pressing next stores whether all three results look usable and moves the view model on to the
 * camera step.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.utils.LPReportUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.baijiayun.liveuibase.utils.NetworkUtils

class DeviceTestingNetFragment : Fragment() {
    private lateinit var viewModel: DeviceTestingViewModel
    /**
     * Built once, on first use in testNetworkSpeed, from the app cache directory, and then kept
     * for the fragment's life; the download path below works the same way.
     */
    private val uploadFilePath: String by lazy {
        (context?.cacheDir?.absolutePath ?: "") + "/upload_net_test.txt"
    }
    private val downloadFilePath: String by lazy {
        (context?.cacheDir?.absolutePath ?: "") + "/download_net_test.txt"
    }

    /**
     * One animation instance drives all four loading spinners, turning each a full circle about
     * its own centre; its timing is set in startLoading.
     */
    private val rotateAnimator: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
    }

    /**
     * None means the connection dropped, so every result goes back to a spinner. Mobile or Wifi
     * rereads the network type and hides the description and the next button. Any other value,
     * including null, is ignored.
     */
    private val netStateObserver: Observer<DeviceTestingViewModel.NetState?> by lazy {
        Observer {
            when (it) {
                DeviceTestingViewModel.NetState.None -> {
                    startLoading()
                }
                DeviceTestingViewModel.NetState.Mobile,
                DeviceTestingViewModel.NetState.Wifi -> {
                    onNetworkChange()
                }
                else -> {}
            }
        }
    }

    /**
     * A result of exactly 0f shows in red as "0.0 Mbps" and marks a failed upload; a value such as
     * 12.5 shows as "12.5 Mbps" in the normal colour.
     */
    private val netUploadSpeedObserver: Observer<Float?> by lazy {
        Observer {
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading).apply {
                clearAnimation()
                visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_upload_tv).apply {
                if (it == 0f) {
                    setTextColor(Color.RED)
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
                }
                text = "$it Mbps"
                visibility = View.VISIBLE
            }
            // The download spinner is GONE only after the download observer has run, so this
            // upload result is the second to arrive and the whole test is complete.
            if (requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading).visibility == View.GONE) {
                testFinish()
            }
        }
    }

    private val netDownloadSpeedObserver: Observer<Float?> by lazy {
        Observer {
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading).apply {
                clearAnimation()
                visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_download_tv).apply {
                if (it == 0f) {
                    setTextColor(Color.RED)
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
                }
                text = "$it Mbps"
                visibility = View.VISIBLE
            }
            // This mirrors the upload check: the download result finishes the test only when the
            // upload spinner is already gone.
            if (requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading).visibility == View.GONE) {
                testFinish()
            }
        }
    }

    private val netIpObserver: Observer<String?> by lazy {
        Observer {
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_ip_tv).apply {
                // A failed IP lookup is detected by comparing with the localized "unknown" string,
                // the same test that isNetworkFine applies.
                if (getString(R.string.bjy_base_device_testing_ip_unknown) == it) {
                    setTextColor(Color.RED)
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
                }
                visibility = View.VISIBLE
                text = it
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_ip_loading).apply {
                clearAnimation()
                visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_net, container, false)
    }

    /**
     * The observers were added with observeForever, so they are not tied to any lifecycle and stay
     * registered until they are removed here.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.apply {
            netState.removeObserver(netStateObserver)
            uploadSpeed.removeObserver(netUploadSpeedObserver)
            downloadSpeed.removeObserver(netDownloadSpeedObserver)
            netIp.removeObserver(netIpObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the other testing steps read the same
        // instance and its stored results; it must be set before initAction and initView use it.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        initAction()
        initView()
    }

    private fun initAction() {
        viewModel.apply {
            // If a LiveData already holds a value, its observer is called at once, before initView
            // runs.
            netState.observeForever(netStateObserver)
            uploadSpeed.observeForever(netUploadSpeedObserver)
            downloadSpeed.observeForever(netDownloadSpeedObserver)
            netIp.observeForever(netIpObserver)
        }
    }

    private fun initView() {
        // The next button and the description stay hidden until either a finished test or the
        // offline branch shows them.
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).apply {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).apply {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_operating_system_tv).apply {
            text = "Android ${Build.VERSION.RELEASE}"
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_client_tv).apply {
            text = "V ${LPReportUtil.getVersionName(this@DeviceTestingNetFragment.context)}"
        }
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).apply {
            setOnClickListener {
                // netResult is worked out when the button is pressed, from the view model's latest
                // values rather than from the text on screen.
                viewModel.netResult = isNetworkFine()
                viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestCamera)
            }
        }

        // The spinners start before the connectivity check, so in the offline case they still show
        // next to the reconnect message.
        startLoading()

        // When there is no connection, no speed test is started here; the button is shown but
        // disabled in the tip colour, so the user cannot move on from this step.
        if (!NetworkUtils.isNetConnected(context)) {
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv)
                    .apply {
                        text = getText(R.string.bjy_base_device_testing_net_reconnect)
                        setTextColor(
                                ContextCompat.getColor(context, R.color.bjy_base_window_loading_device_check_failed_text_color)
                        )
                        visibility = TextView.VISIBLE
                    }
            requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn)
                    .apply {
                        visibility = View.VISIBLE
                        isEnabled = false
                        setTextColor(
                                ContextCompat.getColor(context, R.color.bjy_base_window_loading_tip_text_color)
                        )
                    }
            return
        }

        // The speed tests are started before the network type is read; their results reach the
        // screen only through the observers.
        testNetworkSpeed()
        onNetworkChange()
    }

    /**
     * The network counts as fine unless the IP equals the unknown string or either speed is
     * exactly 0f. For example, an upload of 0f with a download of 20f gives false. A speed that is
     * still null does not count as a failure.
     */
    private fun isNetworkFine(): Boolean {
        return !(getString(R.string.bjy_base_device_testing_ip_unknown) == viewModel.netIp.value
                || viewModel.uploadSpeed.value == 0f
                || viewModel.downloadSpeed.value == 0f)
    }

    /**
     * This reads the network type synchronously and replaces only the type spinner; the IP and
     * speed spinners are left as they are.
     */
    @SuppressLint("NewApi")
    private fun onNetworkChange() {
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).apply {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_type_loading).apply {
            clearAnimation()
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_type_tv).apply {
            visibility = View.VISIBLE
            // network state codes as returned by NetworkUtils.getNetworkState
            text = when (NetworkUtils.getNetworkState(context)) {
                // Code 1 shows WIFI and codes 3 to 5 show the mobile generations; any other code,
                // such as 0 or 2, shows the localized unknown text.
                1 -> "WIFI"
                3 -> "3G"
                4 -> "4G"
                5 -> "5G"
                else -> getText(R.string.bjy_base_device_testing_net_unknown)
            }
            // The displayed label is also stored in viewModel.netType.
            viewModel.netType = text as String
        }

    }

    /**
     * This puts the screen back into its pending state by hiding the four result texts and showing
     * the four spinners. The shared animation is set up again on each call to turn once every 500
     * ms, repeat without end, and keep its end state.
     */
    private fun startLoading() {
        rotateAnimator.apply {
            duration = 500L
            repeatCount = Animation.INFINITE
            fillAfter = true
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_ip_tv).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_type_tv).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_upload_tv).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_download_tv).apply {
            visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_ip_loading).apply {
            visibility = View.VISIBLE
            startAnimation(rotateAnimator)
        }

        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_type_loading).apply {
            visibility = View.VISIBLE
            startAnimation(rotateAnimator)
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading).apply {
            visibility = View.VISIBLE
            startAnimation(rotateAnimator)
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading).apply {
            visibility = View.VISIBLE
            startAnimation(rotateAnimator)
        }
    }

    /**
     * This only marks the test as done, with the done text in the normal colour and the next
     * button enabled with white text; whether the network passed is decided when the button is
     * pressed.
     */
    private fun testFinish() {
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).apply {
            text = getText(R.string.bjy_base_device_testing_net_check_done)
            setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
            visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).apply {
            visibility = View.VISIBLE
            isEnabled = true
            setTextColor(
                    ContextCompat.getColor(context, R.color.base_white)
            )
        }
    }

    /**
     * Both tests are started one after the other, and each gets its own cache file path.
     */
    private fun testNetworkSpeed() {
        viewModel.apply {
            uploadNetTest(uploadFilePath)
            downloadTest(downloadFilePath)
        }
    }
}
