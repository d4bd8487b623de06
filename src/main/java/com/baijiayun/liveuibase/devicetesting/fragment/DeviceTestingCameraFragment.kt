package com.baijiayun.liveuibase.devicetesting.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel

/**
 * Previews the front camera; the user says whether they see themselves.
 */
class DeviceTestingCameraFragment : DeviceTestingAnswerFragment(
    R.layout.bjy_base_fragment_device_testing_camera,
    DeviceTestingViewModel.TestStep.TestSpeaker
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the permission nothing is previewed, and the user sees nothing.
        if (isGranted(Manifest.permission.CAMERA)) {
            engine.startLocalPreview(true, view.findViewById<LPCameraView>(R.id.bjy_base_fragment_device_testing_camera_view).canvas)
        }
    }

    override fun keepAnswer(works: Boolean) {
        viewModel.cameraResult = works
    }

    override fun onDestroyView() {
        engine.stopLocalPreview()
        super.onDestroyView()
    }
}
