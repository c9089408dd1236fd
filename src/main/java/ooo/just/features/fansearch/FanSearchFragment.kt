/*
 * Screen with two buttons for starting a club or sportsman profile, each tap sent to the injected
 * coordinator as a FanSearchNavigationEvent. The layout comes from setViewBinding. onViewCreated
 * runs the base setup first and then attaches the listeners.
 */
package ooo.just.features.fansearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.features.fansearch.databinding.FragmentFansearchBinding
import org.koin.android.ext.android.inject

class FanSearchFragment : FragmentCore<FragmentFansearchBinding>() {

    private val coordinator by inject<Coordinator>()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFansearchBinding = FragmentFansearchBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call means that if binding is null at this point, neither button gets a
        // listener and taps do nothing.
        binding?.apply {
            buttonCategoriesCreateManagersProfile.setOnClickListener {
                coordinator.accept(FanSearchNavigationEvent.CreateClubProfileClicked)
            }
            buttonCategoriesCreateSportsmanProfile.setOnClickListener {
                coordinator.accept(FanSearchNavigationEvent.CreateSportsmenProfileClicked)
            }
        }

    }

}
