/*
 * Declares Koin definitions scoped to the career-creation fragment: its view and its bindings.
 * Both take positional parameters, so the fragment must pass them in the order they are
 * destructured here. Because they are scoped, the parameters of the first resolution are the ones
 * kept for that fragment.
 */
package ooo.just.features.csgocareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val csgoCareerCreateModule = module {
    scope<CsgoCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager, isProfessional: Boolean) ->
            CsgoCareerCreateView(
                fragmentManager,
                isProfessional
            )
        }
        scoped<AndroidBindings<CsgoCareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            CsgoCareerCreateBindings(
                lifecycleOwner,
                get<CsgoCareerCreateFeature> { parametersOf(sportsmanProfile) },
                get<SharedFeature>(),
                inEventId(),
                get<Coordinator>()
            )
        }
    }
}

private fun inEventId(): String = "event_id:to_csgo_career_create"
