/*
 * Singleton function object that builds a separate DeviceTestingSpeakerFragment on each
 * invocation.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

internal object SpeakerFragmentFactory : () -> DeviceTestingSpeakerFragment{
    override fun invoke(): DeviceTestingSpeakerFragment {
        return DeviceTestingSpeakerFragment()
    }

}
