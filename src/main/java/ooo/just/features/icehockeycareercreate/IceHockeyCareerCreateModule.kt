/*
 * Registers Koin definitions in a scope named after the fragment, so each scope holds one view and
 * one bindings instance; resolving them needs the destructured parameters passed in the declared
 * order.
 */
package ooo.just.features.icehockeycareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val iceHockeyCareerCreateModule = module {
    scope(named<IceHockeyCareerCreateFragment>()) {
        scoped<IceHockeyCareerCreateView> { (fragmentManager: FragmentManager, showToolbar: Boolean) ->
            IceHockeyCareerCreateView(fragmentManager, showToolbar)
        }
        // The entity is forwarded to the feature through parametersOf, while SharedFeature and
        // Coordinator are resolved without parameters.
        scoped<AndroidBindings<IceHockeyCareerCreateView>> { (viewLifecycleOwner: LifecycleOwner, entity: SportsmanProfileEntity) ->
            IceHockeyCareerBindings(
                viewLifecycleOwner,
                get<IceHockeyCareerCreateFeature> { parametersOf(entity) },
                get<SharedFeature>(),
                inEventId(),
                get<Coordinator>()
            )
        }
    }
}

/**
 * Fixed identifier handed to the bindings as the incoming event id for this screen.
 */
private fun inEventId() = "event_id:to_ice_hockey_career_create"
