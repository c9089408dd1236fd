/*
 * Registers two scoped definitions under LolFiltersFragment's scope: the view, and the bindings
 * that join the feature, a shared feature, the navigator and two event ids. Each lambda
 * destructures positional parameters, so their order and types must match the fragment's
 * parametersOf calls exactly. Being scoped, each is built once per fragment scope, and later
 * parameters are ignored.
 */
package ooo.just.features.lolfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.LolFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val lolFiltersModule = module {

    scope<LolFiltersFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, isProfessional: Boolean) ->
            LolFiltersView(activity, fragmentManager, isProfessional)
        }
    }

    scope<LolFiltersFragment> {

        scoped<AndroidBindings<LolFiltersView>> {
            (lifecycleOwner: LifecycleOwner, disciplineSlug: String, filter: LolFilterEntity, outEventId: String) ->

            val feature = get<LolFiltersFeature> { parametersOf(disciplineSlug, filter) }
            val sharedFeature = get<SharedFeature>()
            // The incoming id is a fixed constant here, while the outgoing id comes from the
            // fragment's caller.
            val incomingEventId = inEventId()
            val navigator = get<Coordinator>()

            LolFiltersBindings(
                lifecycleOwner,
                feature,
                sharedFeature,
                outEventId,
                incomingEventId,
                navigator
            )
        }
    }
}

private fun inEventId(): String = "event_id:to_lol_filters"
