/*
 * Callable singleton that holds no state and creates a new DeviceTestingNetFragment on every call.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

internal object NetFragmentFactory : () -> DeviceTestingNetFragment{
    override fun invoke(): DeviceTestingNetFragment {
        return DeviceTestingNetFragment()
    }
}
