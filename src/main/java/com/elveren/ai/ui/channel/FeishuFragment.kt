/*
 * Inflates a static Feishu channel layout with view binding and drops the binding when the view is
 * destroyed; it has no listeners or network calls.
 */
package com.elveren.ai.ui.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elveren.ai.databinding.FragmentChannelFeishuBinding

class FeishuFragment : Fragment() {

    private var _binding: FragmentChannelFeishuBinding? = null
    /**
     * Throws if read after onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelFeishuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
