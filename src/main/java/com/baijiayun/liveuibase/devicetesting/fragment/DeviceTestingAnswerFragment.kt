package com.baijiayun.liveuibase.devicetesting.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import org.jaltavia.core.BRTCRootEngine

/**
 * A testing step the user answers (bjy_base_layout_device_testing_answer): yes, the device works,
 * or no. The answer is kept in the activity's view model, then the test moves on to nextStep.
 * Camera and microphone are opened through the RTC engine, which works before any room is entered.
 */
abstract class DeviceTestingAnswerFragment(
    @LayoutRes private val layoutId: Int,
    private val nextStep: DeviceTestingViewModel.TestStep
) : Fragment() {
    protected lateinit var viewModel: DeviceTestingViewModel

    protected val engine: BRTCRootEngine by lazy {
        BRTCRootEngine.sharedInstance(requireContext().applicationContext)
    }

    abstract fun keepAnswer(works: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        view.findViewById<Button>(R.id.bjy_base_fragment_device_testing_yes_btn).setOnClickListener { answer(true) }
        view.findViewById<Button>(R.id.bjy_base_fragment_device_testing_no_btn).setOnClickListener { answer(false) }
    }

    private fun answer(works: Boolean) {
        keepAnswer(works)
        viewModel.setTestStep(nextStep)
    }

    protected fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }
}
