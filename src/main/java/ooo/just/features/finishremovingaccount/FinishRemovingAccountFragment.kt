/*
 * Screen with one button that reports the end of account removal to the injected coordinator as
 * the FinishRemovingAccountClicked event. The layout is inflated through setViewBinding, and
 * onViewCreated runs the base setup before attaching the listener.
 */
package ooo.just.features.finishremovingaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.features.finishremovingaccount.databinding.FragmentFinishRemovingAccountBinding
import org.koin.android.ext.android.inject

class FinishRemovingAccountFragment : FragmentCore<FragmentFinishRemovingAccountBinding>() {

    private val coordinator by inject<Coordinator>()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFinishRemovingAccountBinding =
        FragmentFinishRemovingAccountBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls mean no listener is attached when binding is null, so the tap is silently
        // lost rather than crashing.
        binding?.buttonFinishRemoveAccount?.setOnClickListener {
            coordinator.accept(FinishRemovingAccountClicked)
        }
    }

}
