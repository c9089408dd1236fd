/*
 * Koin module for the rugby career creation screen; inside the RugbyCareerCreateFragment scope it
 * provides one view built from a FragmentManager and one bindings object built from a lifecycle
 * owner and the current sportsman profile, both living as long as that scope.
 */
package ooo.just.features.rugbycareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val rugbyCareerCreateModule = module {
    // Local function returning a fixed string, so every call yields the same id; it is passed to
    // the bindings as their fourth argument.
    fun inEventId() = "event_id:to_rugby_career_create"

    scope<RugbyCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            RugbyCareerCreateView(fragmentManager = fragmentManager)
        }
        // Callers must pass the lifecycle owner and profile in this order; the profile is
        // forwarded via parametersOf only to the first dependency, and the other two get() calls
        // resolve without parameters.
        scoped<AndroidBindings<RugbyCareerCreateView>> { (lifecycleOwner: LifecycleOwner, currentSportsmanProfileEntity: SportsmanProfileEntity) ->
            RugbyCareerCreateBindings(lifecycleOwner,
                                      get { parametersOf(currentSportsmanProfileEntity) },
                                      get(),
                                      inEventId(),
                                      get())
        }
    }
}
