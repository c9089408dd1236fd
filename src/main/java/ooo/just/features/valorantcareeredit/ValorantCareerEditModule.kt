/*
 * Defines the Koin objects scoped to ValorantCareerEditFragment: the view built from a fragment
 * manager, and bindings built from five positional parameters that the fragment supplies.
 */
package ooo.just.features.valorantcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val valorantCareerEditModule = module {

    scope<ValorantCareerEditFragment> {

        // Scoped, so the parameters matter only on first resolution; later lookups in the same
        // scope return the cached view.
        scoped { (fragmentManager: FragmentManager) ->
            ValorantCareerEditView(fragmentManager)
        }
        // Parameters are positional: owner, profile, nullable career, inEventId, outEventId.
        scoped<AndroidBindings<ValorantCareerEditView>> {
            (owner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity, career: ValorantCareerEntity?, inEventId: String, outEventId: String) ->
                ValorantCareerEditBindings(
                    owner,
                    get { parametersOf(sportsmanProfile, career) },
                    get(),
                    inEventId,
                    outEventId,
                    get()
                )
        }
    }
}
