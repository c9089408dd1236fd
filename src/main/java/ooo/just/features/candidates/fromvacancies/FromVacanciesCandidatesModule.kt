/*
 * Registers Koin definitions that live as long as a FromVacanciesCandidatesFragment scope: the
 * view, built from a FragmentManager the caller passes in, and the bindings that connect that view
 * to the feature, the shared feature and the coordinator.
 */
package ooo.just.features.candidates.fromvacancies

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.dsl.module

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

val fromVacanciesCandidatesModule = module {
    scope<FromVacanciesCandidatesFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            FromVacanciesCandidatesView(fragmentManager)
        }
        // The lifecycle owner, the out event id and the in event id must be passed as parameters,
        // in that order, when resolving.
        scoped<AndroidBindings<FromVacanciesCandidatesView>> { (lifecycleOwner: LifecycleOwner,
                  outEventId: String, inEventId: String) ->
            FromVacanciesCandidatesBindings(
                lifecycleOwner, get<FromVacanciesCandidatesFeature>(), get<SharedFeature>(),
                outEventId, inEventId, get<Coordinator>())
        }
    }
}
