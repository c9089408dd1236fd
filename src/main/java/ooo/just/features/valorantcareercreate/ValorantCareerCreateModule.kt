/*
 * Registers two definitions inside the ValorantCareerCreateFragment scope: the view, built from a
 * fragment manager and a professional flag, and the bindings, built from a lifecycle owner and a
 * profile entity. Callers must pass these parameters in this order, as the fragment does.
 */
package ooo.just.features.valorantcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val valorantCareerCreateModule = module {

    // Fixed event id handed to the bindings.
    fun inEventId() = "event_id:to_valorant_career_create"

    scope<ValorantCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager, isProfessional: Boolean) ->
            ValorantCareerCreateView(
                fragmentManager,
                isProfessional
            )
        }

        scoped<AndroidBindings<ValorantCareerCreateView>> { (lifecycleOwner: LifecycleOwner, profile: SportsmanProfileEntity) ->
            ValorantCareerCreateBindings(
                lifecycleOwner,
                get { parametersOf(profile) },
                get(),
                inEventId(),
                get()
            )
        }
    }
}
