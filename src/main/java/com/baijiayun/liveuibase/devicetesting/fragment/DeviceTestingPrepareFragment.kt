/*
 * Puts the device test behind the camera and microphone permissions. Tapping start checks both and
 * requests only the ones still missing. Either way it moves the activity's view model to the Start
 * step: at once when nothing is missing, otherwise once the permission result comes back.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel

/**
 * The test's first page: starting asks for the camera and microphone (the steps that open them),
 * then the test begins whatever the answer; a device not allowed fails its step.
 */
class DeviceTestingPrepareFragment : Fragment() {
    private val devicePermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_prepare, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.bjy_base_fragment_device_testing_start_btn).setOnClickListener {
            // For example, with the camera granted and the microphone not, missing holds only
            // RECORD_AUDIO, so only that is asked for.
            val missing = devicePermissions.filter {
                ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                startTesting()
            } else {
                requestPermissions(missing.toTypedArray(), REQUEST_DEVICE_PERMISSIONS)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not read, so testing starts whether the user allows or denies. The
        // camera and microphone steps check their own permission.
        if (requestCode == REQUEST_DEVICE_PERMISSIONS) {
            startTesting()
        }
    }

    private fun startTesting() {
        ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
            .setTestStep(DeviceTestingViewModel.TestStep.Start)
    }

    companion object {
        /**
         * Matches this fragment's request to its own result callback.
         */
        private const val REQUEST_DEVICE_PERMISSIONS = 1
    }
}
