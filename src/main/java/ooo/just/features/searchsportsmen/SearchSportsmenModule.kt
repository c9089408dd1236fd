/*
 * Supplies the sportsmen search screen's objects through Koin, all inside the
 * SearchSportsmenFragment scope: a view built from a map Point, an AndroidBindings that joins the
 * screen's feature to a shared feature and a coordinator, and a factory that picks a delegate for
 * each discipline. Creating the bindings first resolves a delegate and then hands it to the
 * feature, so the delegate exists before the feature does. Every definition reads its parameters
 * by position, so callers must pass them with parametersOf in the destructured order.
 */
package ooo.just.features.searchsportsmen

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.career.JustDiscipline
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val searchSportsmenModule = module {

    // Koin keeps one instance of each scoped definition for the life of a fragment scope, so later
    // get calls in the same scope return the first instance and ignore any new parameters.
    scope<SearchSportsmenFragment> {
        // The Point is taken only on the first resolution in a scope, because the view is scoped.
        scoped { (point: Point) ->
            SearchSportsmenView(point)
        }

        // Parameters are positional. The Pair is star-projected: its first element goes to the
        // feature, and its second goes to the delegate factory, which destructures it as a
        // Boolean, so it must actually hold a Boolean.
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner, discipline: JustDisciplineEntity, country: CountryEntity?, disability: Pair<*, *>, role: Role) ->
            val delegate = get<SearchSportsmenDelegate> { parametersOf(discipline, disability.second) }
            // These five parameters are positional and are handed on unchanged, so their order has
            // to match how SearchSportsmenFeature is defined.
            val feature = get<SearchSportsmenFeature> { parametersOf(discipline, country, delegate, disability.first, role) }

            // The bindings get one outgoing event id per named discipline, a fallback id for
            // unsupported disciplines, and inEventId. The two get() calls resolve the shared
            // feature and the coordinator from Koin using the constructor's parameter types.
            SearchSportsmenBindings(
                lifecycleOwner = lifecycleOwner,
                feature = feature,
                sharedFeature = get(),
                toBasketballFiltersEventId = toBasketballFiltersEventId,
                toFitnessFiltersEventId = toFitnessFiltersEventId,
                toFootballFiltersEventId = toFootballFiltersEventId,
                toIceHockeyFiltersEventId = toIceHockeyFiltersEventId,
                toRugbyFiltersEventId = toRugbyFiltersEventId,
                toSoccerFiltersEventId = toSoccerFiltersEventId,
                toVolleyballFiltersEventId = toVolleyballFiltersEventId,
                toCsGoFiltersEventId = toCsGoFiltersEventId,
                toDota2FiltersEventId = toDota2FiltersEventId,
                toLolFiltersEventId = toLolFiltersEventId,
                toOverwatchFiltersEventId = toOverwatchFiltersEventId,
                toValorantFiltersEventId = toValorantFiltersEventId,
                toBladeAndSoulFiltersEventId = toBladeAndSoulFiltersEventId,
                toLineage2FiltersEventId = toLineage2FiltersEventId,
                toRevelationOnlineFiltersEventId = toRevelationOnlineFiltersEventId,
                toWowFiltersEventId = toWowFiltersEventId,
                toUnsupportedDisciplineFiltersEventId = toUnsupportedDisciplineFiltersEventId,
                inEventId = inEventId,
                coordinator = get(),
            )
        }

        // This is a factory, not scoped, so every resolution builds a fresh delegate. Its two
        // parameters are the discipline and the second element of the disability Pair.
        factory<SearchSportsmenDelegate> { (discipline: JustDisciplineEntity, disability: Boolean) ->
            val searchSportsmenUseCase = get<SearchSportsmenUseCase>()
            val sportsmenMapMarkersUseCase = get<GetSportsmenMapMarkersUseCase>()
            // true maps to WithDisability and false maps to WithoutDisability. The delegates get
            // the enum-like value, never the raw Boolean.
            val disabilitySearch = if (disability)
                DisabilitySearch.WithDisability
            else
                DisabilitySearch.WithoutDisability

            // fromSlug returns one of the named JustDiscipline objects, an UnsupportedDiscipline
            // or PartiallySupportedDiscipline instance, or null. Only the slug is used to choose a
            // delegate, but each delegate still receives the full entity.
            val supportedDiscipline = JustDiscipline.fromSlug(discipline.slug)

            // This when is the lambda's result, so it has to be exhaustive: adding a
            // JustDiscipline case means adding a branch here. For example, a slug that fromSlug
            // maps to Basketball produces a BasketballSportsmenDelegate.
            when (supportedDiscipline) {
                // Every branch passes the same four arguments in the same order: entity,
                // disability mode, search use case and map markers use case.
                JustDiscipline.Basketball -> {
                    BasketballSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Fitness -> {
                    FitnessSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Football -> {
                    FootballSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.IceHockey -> {
                    IceHockeySportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Rugby -> {
                    RugbySportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Soccer -> {
                    SoccerSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Volleyball -> {
                    VolleyballSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Dota2 -> {
                    Dota2SportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.LeagueOfLegends -> {
                    LolSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.CounterStrikeGo -> {
                    CsgoSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Overwatch -> {
                    OverwatchSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Valorant -> {
                    ValorantSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.WorldOfWarcraft -> {
                    WowSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.Lineage2 -> {
                    Lineage2SportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.RevelationOnline -> {
                    RevelationSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                JustDiscipline.BladeAndSoul -> {
                    BladeAndSoulSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                is JustDiscipline.UnsupportedDiscipline -> {
                    // Three cases share this fallback delegate: unsupported disciplines, partially
                    // supported ones, and a null lookup.
                    UnsupportedDisciplineSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                is JustDiscipline.PartiallySupportedDiscipline -> {
                    // A partially supported discipline is searched in the same way as an
                    // unsupported one.
                    UnsupportedDisciplineSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
                // A slug that fromSlug does not map to any discipline ends up here rather than
                // throwing.
                null -> {
                    UnsupportedDisciplineSportsmenDelegate(
                        discipline,
                        disabilitySearch,
                        searchSportsmenUseCase,
                        sportsmenMapMarkersUseCase,
                    )
                }
            }
        }
    }
}

/**
 * These ids are private to this file and are used only as arguments to the bindings above, one for
 * each discipline's filters route.
 */
private const val toBasketballFiltersEventId = "event_id:to_basketball_filters"
private const val toFitnessFiltersEventId = "event_id:to_fitness_filters"
private const val toFootballFiltersEventId = "event_id:to_football_filters"
private const val toIceHockeyFiltersEventId = "event_id:to_ice_hockey_filters"
private const val toRugbyFiltersEventId = "event_id:to_rugby_filters"
private const val toSoccerFiltersEventId = "event_id:to_soccer_filters"
private const val toVolleyballFiltersEventId = "event_id:to_volleyball_filters"
private const val toCsGoFiltersEventId = "event_id:to_cs_go_filters"
private const val toDota2FiltersEventId = "event_id:to_dota2_filters"
private const val toLolFiltersEventId = "event_id:to_lol_filters"
private const val toOverwatchFiltersEventId = "event_id:to_overwatch_filters"
private const val toValorantFiltersEventId = "event_id:to_valorant_filters"
private const val toBladeAndSoulFiltersEventId = "event_id:to_blade_and_soul_filters"
private const val toLineage2FiltersEventId = "event_id:to_lineage2_filters"
private const val toRevelationOnlineFiltersEventId = "event_id:to_revelation_online_filters"
private const val toWowFiltersEventId = "event_id:to_wow_filters"
/**
 * This is the filters event id used for any discipline that falls back to
 * UnsupportedDisciplineSportsmenDelegate.
 */
private const val toUnsupportedDisciplineFiltersEventId = "event_id:to_unsupported_discipline_filters"
/**
 * This is the inbound id for the search screen itself, passed to the bindings separately from the
 * per-discipline outgoing ids.
 */
private const val inEventId = "event_id:to_search_sportsman"
