/*
 * Shows the enterprise WeChat channel as a static placeholder that only inflates its layout, with
 * no listeners, state or network calls.
 */
package com.elveren.ai.ui.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elveren.ai.databinding.FragmentChannelWeworkBinding

/** 企业微信通道占位 */
class WeworkFragment : Fragment() {

    private var _binding: FragmentChannelWeworkBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelWeworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the binding on view teardown keeps the destroyed view from being retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
