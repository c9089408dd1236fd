/*
 * Provides Koin bindings for the ads list screen, scoped to each AdsListFragment. The view is
 * built from an activity passed in at lookup time. The bindings are built from a fragment, an
 * outgoing event id, a sport club and a list-mode flag; the club and flag go on to the feature
 * lookup.
 */
package ooo.just.features.adslist

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportClubEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val adsListModule = module {
    scope<AdsListFragment> {
        scoped { (activity: AppCompatActivity) ->
            AdsListView(activity)
        }
        // The caller must pass the four parameters in this order, since Koin matches destructured
        // parameters by position. Only sportClubEntity and showAllList reach AdsListFeature.
        scoped<AndroidBindings<AdsListView>> { (
                                                       fragment: Fragment,
                                                       outEventId: String,
                                                       sportClubEntity: SportClubEntity,
                                                       showAllList: Boolean
                                               ) ->
            AdsListBindings(
                fragment,
                get<AdsListFeature> { parametersOf(sportClubEntity, showAllList) },
                get<Coordinator>(),
                get<SharedFeature>(),
                inEventId = inEventId,
                outEventId = outEventId
            )
        }
    }
}

/**
 * A fixed incoming event id for this screen, passed to every AdsListBindings this module creates.
 */
private const val inEventId: String = "event_id:to_ads_list"
