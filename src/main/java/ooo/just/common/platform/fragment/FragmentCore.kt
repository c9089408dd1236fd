/*
 * Base fragment that has the subclass inflate its ViewBinding in onCreateView, keeps it in binding
 * for subclasses, and clears it in onDestroy.
 */
package ooo.just.common.platform.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class FragmentCore<FragmentBinding : ViewBinding> : Fragment() {
    /**
     * Null before onCreateView and after onDestroy, so subclasses must check for null.
     */
    protected var binding: FragmentBinding? = null

    abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setViewBinding(inflater, container).also { binding = it }?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
