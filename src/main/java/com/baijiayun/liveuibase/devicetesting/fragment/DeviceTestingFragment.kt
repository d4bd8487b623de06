/*
 * Hosts the device test's steps in a child container and swaps in the step's fragment each time
 * the shared view model's step changes. The view model is taken from the activity, so this host
 * and the steps share one instance. The header counter shows the step's ordinal plus one, out of
 * the number of mapped steps.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel.TestStep

/**
 * Shows the testing steps one after another as the view model's step changes: network, camera,
 * speaker, microphone (each a new fragment). The result (TestEnd) is the activity's.
 */
class DeviceTestingFragment : Fragment() {
    /**
     * Each value is called when its step arrives, to get the fragment to show.
     */
    private val stepFragments: Map<TestStep, () -> Fragment> = mapOf(
        TestStep.Start to NetFragmentFactory,
        TestStep.TestCamera to CameraFragmentFactory,
        TestStep.TestSpeaker to SpeakerFragmentFactory,
        TestStep.TestMic to MicFragmentFactory
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        viewModel.getTestStepChange().observe(viewLifecycleOwner) { testStep ->
            val fragment = stepFragments[testStep] ?: return@observe
            view.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_step_tv).text =
                getString(R.string.bjy_base_device_testing_step, testStep.ordinal + 1, stepFragments.size)
            // commitAllowingStateLoss lets the swap run even after the activity saved its state,
            // though the swap can then be lost on restore.
            childFragmentManager.beginTransaction()
                .replace(R.id.bjy_base_fragment_device_testing_step_container, fragment())
                .commitAllowingStateLoss()
        }
    }
}
