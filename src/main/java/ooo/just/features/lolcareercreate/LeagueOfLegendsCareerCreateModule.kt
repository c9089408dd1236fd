/*
 * Declares, inside the fragment's Koin scope, how the career-creation view and its bindings are
 * built from parameters the fragment supplies at injection time. The bindings get the feature
 * built with the profile entity, the shared feature, the coordinator and a fixed inbound event id.
 */
package ooo.just.features.lolcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val leagueOfLegendsCareerCreateModule = module {
    fun inEventId() = "event_id:to_lol_career_create"

    scope<LeagueOfLegendsCareerCreateFragment> {
        // Destructuring is positional, so it must match the fragment's parametersOf order:
        // fragment manager first, then the professional flag.
        scoped { (fragmentManager: FragmentManager, professional: Boolean) ->
            LeagueOfLegendsCareerCreateView(
                fragmentManager,
                isProfessional = professional
            )
        }
        // Expects the LifecycleOwner first and the profile entity second, in the order the
        // fragment passes them.
        scoped<AndroidBindings<*>> { (owner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            LeagueOfLegendsCareerCreateBindings(
                lifecycleOwner = owner,
                feature = get<LeagueOfLegendsCareerCreateFeature> { parametersOf(sportsmanProfile) },
                sharedFeature = get<SharedFeature>(),
                inEventId = inEventId(),
                coordinator = get<Coordinator>()
            )
        }
    }
}
