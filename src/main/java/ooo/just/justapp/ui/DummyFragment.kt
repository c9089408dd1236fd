/*
 * Shows one text in a view-bound fragment: a String stored under KEY_TEXT in the arguments, or the
 * under-construction resource string when none is there.
 */
package ooo.just.justapp.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ooo.just.common.R
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.justapp.databinding.DummyFragmentBinding

class DummyFragment : FragmentCore<DummyFragmentBinding>() {

    /**
     * Lazy, so requireContext runs only on first use in onViewCreated, after the fragment is
     * attached; a missing bundle or a non-String value both give the fallback.
     */
    private val text by lazy {
        val args = arguments
        val argumentText = if (args != null) {
            // The typed getSerializable overload only exists from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_TEXT, String::class.java)
            } else {
                args.getSerializable(KEY_TEXT) as? String
            }
        } else {
            null
        }
        argumentText ?: requireContext().getString(R.string.under_construction)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): DummyFragmentBinding {
        return DummyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.textViewDummy?.setText(text)
    }

    companion object {

        private const val KEY_TEXT = "key:text"

        /**
         * Stores the text as a Serializable so that the getSerializable reads in text find it.
         */
        private fun newInstance(text: String): DummyFragment {
            val fragment = DummyFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_TEXT, text)
            fragment.arguments = bundle
            return fragment
        }
    }
}
