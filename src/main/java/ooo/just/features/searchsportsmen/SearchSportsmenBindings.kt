/*
 * Connects the sportsmen search feature to the shared event bus, the navigation coordinator and
 * the search screen's view. Incoming shared events become feature wishes, and feature news becomes
 * navigation events. Both are bound in the constructor, so they are active before any view exists.
 * The view bindings are only made when setup(view) is called: each UI event becomes a wish, and
 * each feature state is turned into a complete view model. That view model includes the recycler
 * items, which are built by grouping sportsmen by city.
 */
package ooo.just.features.searchsportsmen

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.SearchChangeNavigationEvent
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.DividerItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.utilits.createListOfSearchButton
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.JustDiscipline
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.features.searchsportsmen.adapterdelegates.SportsmanItem
import ooo.just.features.searchsportsmen.adapterdelegates.SportsmanItemWithoutCity
import ooo.just.features.searchsportsmen.adapterdelegates.SportsmenCityItem

/**
 * Takes one outgoing event id per supported discipline, plus one fallback id for disciplines that
 * have no dedicated filter screen. inEventId is the id this screen listens on, and it is also
 * handed to other screens as the id to answer on.
 */
internal class SearchSportsmenBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SearchSportsmenFeature,
    sharedFeature: SharedFeature,
    toBasketballFiltersEventId: String,
    toFitnessFiltersEventId: String,
    toFootballFiltersEventId: String,
    toIceHockeyFiltersEventId: String,
    toRugbyFiltersEventId: String,
    toSoccerFiltersEventId: String,
    toVolleyballFiltersEventId: String,
    toCsGoFiltersEventId: String,
    toDota2FiltersEventId: String,
    toLolFiltersEventId: String,
    toOverwatchFiltersEventId: String,
    toValorantFiltersEventId: String,
    toBladeAndSoulFiltersEventId: String,
    toLineage2FiltersEventId: String,
    toRevelationOnlineFiltersEventId: String,
    toWowFiltersEventId: String,
    toUnsupportedDisciplineFiltersEventId: String,

    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SearchSportsmenView, SearchSportsmenFeature>(lifecycleOwner, feature) {

    init {
        // Only two shared event types lead to a wish: a new filter becomes UpdateFilter, and an
        // update request becomes UpdateSearch. Any other event maps to null, and ?.let skips it,
        // so the feature never receives it.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is SearchSportsmenSharedEvent -> SearchSportsmenFeature.Wish.UpdateFilter(
                    filter = event.filter
                )
                is UpdateSearchSharedEvent -> SearchSportsmenFeature.Wish.UpdateSearch
                else -> null
            }?.let { wish -> feature.accept(wish) }
        }

        // Translates feature news into navigation events for the coordinator. Only four news kinds
        // produce an event; any other news maps to null, so no navigation event is built from it.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is SearchSportsmenFeature.News.OpenFiltersClicked -> {
                    val disciplineEntity = news.discipline
                    val filter = news.filter
                    val isUserProfessional = news.isUserProfessional
                    val discipline = JustDiscipline.fromSlug(news.discipline.slug)
                    val toEventId = when (discipline) {
                        JustDiscipline.Basketball -> toBasketballFiltersEventId
                        JustDiscipline.Fitness -> toFitnessFiltersEventId
                        JustDiscipline.Football -> toFootballFiltersEventId
                        JustDiscipline.IceHockey -> toIceHockeyFiltersEventId
                        JustDiscipline.Rugby -> toRugbyFiltersEventId
                        JustDiscipline.Soccer -> toSoccerFiltersEventId
                        JustDiscipline.Volleyball -> toVolleyballFiltersEventId
                        JustDiscipline.Dota2 -> toDota2FiltersEventId
                        JustDiscipline.LeagueOfLegends -> toLolFiltersEventId
                        JustDiscipline.CounterStrikeGo -> toCsGoFiltersEventId
                        JustDiscipline.Overwatch -> toOverwatchFiltersEventId
                        JustDiscipline.Valorant -> toValorantFiltersEventId
                        JustDiscipline.WorldOfWarcraft -> toWowFiltersEventId
                        JustDiscipline.Lineage2 -> toLineage2FiltersEventId
                        JustDiscipline.BladeAndSoul -> toBladeAndSoulFiltersEventId
                        JustDiscipline.RevelationOnline -> toRevelationOnlineFiltersEventId
                        is JustDiscipline.UnsupportedDiscipline,
                        is JustDiscipline.PartiallySupportedDiscipline,
                        null -> toUnsupportedDisciplineFiltersEventId
                    }

                    // The ids are crossed over here. This screen's inEventId goes out as
                    // outEventId, and the discipline-specific id becomes the target's inEventId.
                    // That means a filter result sent back on outEventId arrives at the listener
                    // registered above as an UpdateFilter wish.
                    SearchSportsmenNavigationEvent.OpenFiltersClicked(
                        discipline = disciplineEntity,
                        filter = filter,
                        isUserProfessional = isUserProfessional,
                        outEventId = inEventId,
                        inEventId = toEventId,
                    )
                }
                is SearchSportsmenFeature.News.SportsmanProfileShown ->
                    SearchSportsmenNavigationEvent.SportsmanProfileShown(news.sportsman)
                is SearchSportsmenFeature.News.ChangeSearchClicked -> SearchChangeNavigationEvent(
                    typeOfSearch = news.typeOfSearch,
                    discipline = news.discipline,
                    country = news.country,
                    isProfessional = news.isProfessional,
                    isDisability = news.isDisability,
                    role = news.userRole
                )
                // Requests the subscription status screen with a null first argument, giving this
                // screen's inEventId as the id to report back on.
                SearchSportsmenFeature.News.GetProStatus -> ShowSubscriptionStatusNavigationEvent(
                    null,
                    inEventId
                )
                else -> null
            }
        })
    }

    /**
     * Must run after construction with the view instance. Here the view's UI events are bound to
     * the feature and the feature's state is bound to the view; neither binding exists before this
     * call.
     */
    override fun setup(view: SearchSportsmenView) {
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                SearchSportsmenView.UiEvent.TextSearchClicked ->
                    SearchSportsmenFeature.Wish.ActivateTextSearch
                SearchSportsmenView.UiEvent.BackButtonClicked ->
                    SearchSportsmenFeature.Wish.DeactivateTextSearch
                SearchSportsmenView.UiEvent.ClearSearchTextClicked ->
                    SearchSportsmenFeature.Wish.ClearSearchText
                // Three separate UI events all produce the same OpenFilters wish: the regular
                // filter button, the toolbar button and the find-sportsmen action. Any difference
                // between them is lost at this point.
                SearchSportsmenView.UiEvent.OpenFiltersClicked ->
                    SearchSportsmenFeature.Wish.OpenFilters
                SearchSportsmenView.UiEvent.OpenFiltersFromToolbarClicked ->
                    SearchSportsmenFeature.Wish.OpenFilters
                SearchSportsmenView.UiEvent.FindSportsmenClicked ->
                    SearchSportsmenFeature.Wish.OpenFilters
                SearchSportsmenView.UiEvent.HideSearchResultsClicked ->
                    SearchSportsmenFeature.Wish.HideSearchResults
                SearchSportsmenView.UiEvent.ShowSearchResultsClicked ->
                    SearchSportsmenFeature.Wish.ShowSearchResults
                SearchSportsmenView.UiEvent.SearchMoreSportsmenRequested ->
                    SearchSportsmenFeature.Wish.SearchMoreSportsmen
                // A click on the marker that is already selected is treated as a request to
                // deselect it, not to select it again.
                SearchSportsmenView.UiEvent.SelectedMarkerClicked ->
                    SearchSportsmenFeature.Wish.DeselectMarker
                SearchSportsmenView.UiEvent.ClearMarkerBefore ->
                    SearchSportsmenFeature.Wish.ClearMarkerBefore
                is SearchSportsmenView.UiEvent.ChangeSearchClicked ->
                    SearchSportsmenFeature.Wish.ChangeSearchClicked(
                        uiEvent.typeOfSearch
                    )
                is SearchSportsmenView.UiEvent.ChangeMarkers ->
                    SearchSportsmenFeature.Wish.ChangeMarkers(
                        uiEvent.isShowCountryMarkers
                    )
                is SearchSportsmenView.UiEvent.MarkerClicked ->
                    SearchSportsmenFeature.Wish.SelectMarker(uiEvent.marker)
                is SearchSportsmenView.UiEvent.SearchTextChanged ->
                    SearchSportsmenFeature.Wish.ChangeSearchText(uiEvent.text)
                is SearchSportsmenView.UiEvent.SearchByTextClicked ->
                    SearchSportsmenFeature.Wish.SearchByText(uiEvent.text)
                is SearchSportsmenView.UiEvent.SearchSuggestSelected ->
                    SearchSportsmenFeature.Wish.SuggestSearch(uiEvent.suggestion)
                // Only the wish is produced here. The feature answers with GetProStatus news,
                // which the constructor binding turns into the subscription status navigation
                // event.
                SearchSportsmenView.UiEvent.GetProStatus ->
                    SearchSportsmenFeature.Wish.GetProStatus
                is SearchSportsmenView.UiEvent.SportsmanSelected ->
                    SearchSportsmenFeature.Wish.ShowSportsmanProfile(uiEvent.sportsman)
            }
        })

        // Every state emission rebuilds the whole view model, including the adapter items.
        // showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(feature to view using { state ->
            SearchSportsmenView.ViewModel(
                textSearchEnabled = state.textSearchEnabled,
                selectedMarker = state.selectedMarker,
                selectedMarkerBefore = state.selectedMarkerBefore,
                cityMarkers = state.cityMarkers,
                countryMarkers = state.countryMarkers,
                isShowCountryMarkers = state.isShowCountryMarkers,
                searchText = state.searchText,
                textSearchSuggestions = state.textSearchSuggestions,
                chooseSearchItems = createListOfSearchButton(
                    selectedButton = TypeOfSearch.Sportsman,
                    role = state.userRole,
                    discipline = state.discipline
                ),
                items = if (state.isLoading) {
                    (0..12).mapTo(ArrayList(10)) { ShimmerItem }
                } else {
                    // While loading, the branch above shows 13 shimmer placeholders, because the
                    // range 0..12 is inclusive. Once loading ends, the real sportsmen are
                    // formatted instead.
                    formatSportsmenResult(
                        filteredSportsmen = state.filteredSportsmen,
                        selectedMarker = state.selectedMarker,
                        isInitialSearch = state.isInitialSearch
                    )
                },
                resultsVisible = state.resultsVisible,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                errorOccurred = state.errorOccurred,
                hidePercent = state.isInitialSearch,
                areAllDataLoaded = state.areAllDataLoaded,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }

    /**
     * Builds the recycler items for the result list. The first sportsman's distanceToTargetCity
     * decides the layout for the whole list: a flat list when it is null, and city-grouped
     * sections otherwise.
     */
    private fun formatSportsmenResult(
        filteredSportsmen: List<UserEntity>,
        selectedMarker: MapMarkerEntity?,
        isInitialSearch: Boolean
    ): List<HeterogeneousAdapter.Item> =
        if (filteredSportsmen.isEmpty()) {
            // With no sportsmen there are no items at all: no header and no divider.
            emptyList()
        } else {
            // Only the first element is checked, so a list mixing null and non-null distances
            // takes the layout chosen by its first entry.
            if (filteredSportsmen.first().distanceToTargetCity == null) {
                filteredSportsmen.mapTo(ArrayList(filteredSportsmen.size)) {
                    SportsmanItem(
                        it,
                        isInitialSearch
                    )
                }
            } else {
                // cityId holds the city of the group currently being filled, starting with the
                // first sportsman's. Two null ids compare equal, so consecutive sportsmen without
                // a city end up in one group.
                var cityId = filteredSportsmen.first().city?.id
                // A selected marker's city name takes precedence over the first sportsman's city
                // name. This single name is passed to every header built below, later groups
                // included.
                val cityName = selectedMarker?.city?.name
                    ?: filteredSportsmen.first().city?.name
                // Sportsmen are grouped under a city header each time the city changes;
                // a single divider separates the first group from the following ones.
                mutableListOf<HeterogeneousAdapter.Item>().apply {
                    // The first header is added before the loop. The first sportsman then matches
                    // cityId, so it gets a row without a city and no second header.
                    add(SportsmenCityItem(filteredSportsmen.first(), cityName))

                    // This flag lets the divider be inserted exactly once, just before the second
                    // group's header. Later groups get headers but no further dividers.
                    var isMarketAlreadyAdded = false
                    // Trace with cities A, A, B, C: header(A), row, row, divider, header(B), row,
                    // header(C), row. That is eight items in total.
                    filteredSportsmen.forEach { sportsmen ->
                        if (cityId == sportsmen.city?.id) {
                            add(SportsmanItemWithoutCity(sportsmen, isInitialSearch))
                        } else {
                            if (!isMarketAlreadyAdded) {
                                add(DividerItem)
                                isMarketAlreadyAdded = true
                            }
                            // Groups follow consecutive runs, not distinct cities. A list with
                            // cities A, B, A therefore produces three headers, and the second A
                            // group is separate from the first.
                            cityId = sportsmen.city?.id
                            // Each new header is built from the first sportsman of its run.
                            add(SportsmenCityItem(sportsmen, cityName))
                            // The sportsman that opens a new group is listed under its own header,
                            // as a row without a city.
                            add(SportsmanItemWithoutCity(sportsmen, isInitialSearch))
                        }
                    }
                }
            }
        }
}
