/*
 * Starts the microphone through the shared RTC engine when this step's view appears and stops it
 * when the view goes. The answer is stored as micResult and leads to TestEnd.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import org.jaltavia.core.BrtcTypes

/**
 * Opens the microphone while the user speaks and says whether it is picked up; the last step.
 */
class DeviceTestingMicFragment : DeviceTestingAnswerFragment(
    R.layout.bjy_base_fragment_device_testing_mic,
    DeviceTestingViewModel.TestStep.TestEnd
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without RECORD_AUDIO nothing is started, yet both answer buttons still work.
        if (isGranted(Manifest.permission.RECORD_AUDIO)) {
            engine.startLocalAudio(BrtcTypes.AudioQuality.BRTCAudioQualityDefault)
        }
    }

    override fun keepAnswer(works: Boolean) {
        viewModel.micResult = works
    }

    override fun onDestroyView() {
        engine.stopLocalAudio()
        super.onDestroyView()
    }
}
