/*
 * Singleton function object; each invocation returns a freshly constructed
 * DeviceTestingMicFragment.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

internal object MicFragmentFactory : () -> DeviceTestingMicFragment{
    override fun invoke(): DeviceTestingMicFragment {
        return DeviceTestingMicFragment()
    }
}
