/*
 * Koin definitions for the tournament search screen, each living in the scope of a
 * SearchTournamentsFragment. The view is built from a map point given at resolve time. The
 * bindings definition turns its runtime parameters into a TournamentsDelegate backed by two use
 * cases, resolves SearchTournamentsFeature with that delegate, and connects the feature to
 * SharedFeature and Coordinator through two fixed event ids.
 */
package ooo.just.features.searchtournaments

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.usecases.search.GetTournamentsMapMarkersUseCase
import ooo.just.domain.usecases.search.GetTournamentsUseCase

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val searchTournamentsModule = module {

    scope<SearchTournamentsFragment> {
        scoped { (mapPoint: Point) ->
            SearchTournamentsView(mapPoint)
        }

        // Koin matches these destructured parameters by position, so callers must pass them in
        // exactly this order; country may be null.
        scoped<AndroidBindings<SearchTournamentsView>> { (lifecycleOwner: LifecycleOwner,
                     discipline: JustDisciplineEntity,
                     rangeVisible: Pair<Boolean, Boolean>,
                     userRole: Role,
                     country: CountryEntity?) ->

            val (isRangeVisible, showEventsMode) = rangeVisible

            // The delegate takes the pair's values in reverse order
            val delegate = TournamentsDelegate(
                discipline,
                showEventsMode,
                isRangeVisible,
                get<GetTournamentsUseCase>(),
                get<GetTournamentsMapMarkersUseCase>(),
            )

            // SearchTournamentsFeature's definition must read these five values in the same
            // positional order.
            val feature = get<SearchTournamentsFeature> {
                parametersOf(
                    delegate,
                    discipline,
                    isRangeVisible,
                    userRole,
                    country
                )
            }

            SearchTournamentsBindings(
                lifecycleOwner = lifecycleOwner,
                feature = feature,
                sharedFeature = get<SharedFeature>(),
                inEventId = inEventId(),
                coordinator = get<Coordinator>(),
                toFiltersEventId = toFiltersEventId()
            )
        }
    }
}

/**
 * Constant id handed to the bindings as the incoming event id for this screen.
 */
private fun inEventId() = "event_id:to_search_tournaments"

/**
 * Constant id handed to the bindings for the event that opens filters.
 */
private fun toFiltersEventId() = "event_id:to_filters"
