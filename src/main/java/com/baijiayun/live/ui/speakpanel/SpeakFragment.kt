/*
 * Supplies BaseSpeakFragment with the pad speaker layout, its container and a fixed 16:9 size for
 * every speaker view. It holds a view binding only from init until onDestroyView.
 */
package com.baijiayun.live.ui.speakpanel

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baijiayun.live.ui.databinding.FragmentPadSpeakersBinding
import com.baijiayun.liveuibase.panel.BaseSpeakFragment

open class SpeakFragment : BaseSpeakFragment() {
    override fun getLayoutId(): Int {
        return com.baijiayun.live.ui.R.layout.fragment_pad_speakers
    }

    override fun getSpeakContainer() : ViewGroup {
        return binding.fragmentSpeakersContainer
    }

    private val TAG = "SpeakFragment"

    private var _binding: FragmentPadSpeakersBinding? = null
    /**
     * Throws if read before init binds the view or after onDestroyView clears it, so
     * getSpeakContainer works only in that window.
     */
    private val binding get() = _binding!!


    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadSpeakersBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Computed once on first use, which needs the fragment attached for resources. For example, a
     * 90 px height gives a 160 px width, and every speaker gets this same instance.
     */
    private val speakParams: LinearLayout.LayoutParams by lazy {
        val speakHeight: Int = resources.getDimensionPixelSize(com.baijiayun.live.ui.R.dimen.speak_video_height)
        // 16:9 aspect ratio
        val speakWidth = (speakHeight * 1.7777778f).toInt()
        LinearLayout.LayoutParams(speakWidth, speakHeight)
    }

    override fun getSpeakLayoutParams(): LinearLayout.LayoutParams {
        return speakParams
    }

    companion object {
        fun newInstance(): SpeakFragment {
            return SpeakFragment()
        }
    }
}
