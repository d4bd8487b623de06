/*
 * Plays a tone for the speaker test as soon as the view appears. It shows whether output goes to
 * earphones or the loudspeaker, following the view model's earphone state. The answer becomes
 * speakerResult and moves the test to TestMic.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel

/**
 * Rings until the user says whether they hear it; tells whether it plays in earphones.
 */
class DeviceTestingSpeakerFragment : DeviceTestingAnswerFragment(
    R.layout.bjy_base_fragment_device_testing_speaker,
    DeviceTestingViewModel.TestStep.TestMic
) {
    private var toneGenerator: ToneGenerator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null state counts as no earphone, so the loudspeaker text shows.
        viewModel.earphoneState.observe(viewLifecycleOwner) { earphone ->
            view.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_speaker_output_tv).setText(
                if (earphone == true) R.string.bjy_base_device_testing_speaker_earphone else R.string.bjy_base_device_testing_speaker_loud
            )
        }
        // Uses the music stream at the generator's highest level.
        toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).apply {
            startTone(ToneGenerator.TONE_SUP_RINGTONE)
        }
    }

    override fun keepAnswer(works: Boolean) {
        viewModel.speakerResult = works
    }

    override fun onDestroyView() {
        // Releasing stops the tone and frees the generator. Clearing the field keeps a later call
        // from releasing it twice.
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroyView()
    }
}
