/*
 * Singleton no-argument function object; each call constructs a new DeviceTestingCameraFragment.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

internal object CameraFragmentFactory : () -> DeviceTestingCameraFragment{
    override fun invoke(): DeviceTestingCameraFragment {
        return DeviceTestingCameraFragment()
    }

}
