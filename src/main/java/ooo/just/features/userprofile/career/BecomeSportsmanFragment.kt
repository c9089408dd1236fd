/*
 * Shows the become-sportsman screen, whose button forwards BecomeSportsmanClicked to the injected
 * Coordinator. The fragment keeps no state of its own and leaves the navigation to whatever
 * handles that event.
 */
package ooo.just.features.userprofile.career

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.features.userprofile.databinding.FragmentBecomeSportsmanBinding
import org.koin.android.ext.android.inject

class BecomeSportsmanFragment : FragmentCore<FragmentBecomeSportsmanBinding>() {

    private val coordinator: Coordinator by inject()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBecomeSportsmanBinding =
        FragmentBecomeSportsmanBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If binding is null at this point, the click listener is never attached and tapping the
        // button does nothing.
        binding?.buttonBecomesportsman?.setOnClickListener {
            coordinator.accept(BecomeSportsmanClicked)
        }
    }
}
