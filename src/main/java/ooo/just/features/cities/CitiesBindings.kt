/*
 * Connects CitiesFeature to the shared feature, the coordinator and the cities view through the
 * binder it inherits. The bindings in init exist from construction, so news is forwarded even
 * before a view is attached. setup links a view: each feature state is mapped to a
 * CitiesView.ViewModel, and each UI event is mapped to a feature wish.
 */
package ooo.just.features.cities

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CityItem
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class CitiesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CitiesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CitiesView, CitiesFeature>(lifecycleOwner, feature) {

    /**
     * Only CitySelected reaches the shared feature; the mapper returns null for any other news,
     * and the binder does not deliver that null.
     */
    init {
        /* News to SharedEvent */
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is CitiesFeature.News.CitySelected -> CitiesSharedEvent(outEventId, news.city)
                else -> null
            }
        })

        /* News to Navigation Event */
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is CitiesFeature.News.CitySelected -> CitiesNavigationEvent.CitySelected(news.city)
                // Each news kind has a navigation target, so this when has no else branch, and a
                // new News subtype needs a branch here.
                CitiesFeature.News.BackClicked -> CitiesNavigationEvent.NavigateBack
            }
        })
    }

    override fun setup(view: CitiesView) {
        /* State to ViewModel */
        binder.bind(feature to view using { state ->
            val items: List<HeterogeneousAdapter.Item>

            // During the initial load, placeholder rows replace any cities already in state.
            if (state.isLoading) {
                items = List(21) { // MAGIC_NUMBER. Shows 21 repeating shimmer items
                    ShimmerItem
                }
            } else {
                // Otherwise the list holds the cities plus at most one footer row. If
                // isLoadingMore and the error flag are both true, the progress footer wins. For
                // example, 3 cities while loading more give 4 items, and the last is a
                // ProgressBarItem.
                items = state.cities.map {
                    CityItem(it)
                }.plus(
                    when {
                        state.isLoadingMore -> listOf(ProgressBarItem)
                        state.isErrorLoadingMoreCities -> listOf(ErrorLoadingItem)
                        else -> emptyList()
                    }
                )
            }

            // showInternetConnectionLoss is the inverse of isConnectToInternet.
            CitiesView.ViewModel(
                items = items,
                searchQuery = state.searchQuery,
                isSearching = state.isSearching,
                isLoading = state.isLoading,
                isErrorLoadingCountries = state.isErrorLoadingCities,
                error = state.error,
                showInternetConnectionLoss = state.isConnectToInternet.not()
            )
        })

        /* UiEvent to Wish */
        binder.bind(view to feature using { uiClickEvent ->
            when (uiClickEvent) {
                is CitiesView.UiEvent.SearchQueryChanged ->
                    CitiesFeature.Wish.SearchCities(uiClickEvent.searchQuery)
                is CitiesView.UiEvent.CitySelected -> CitiesFeature.Wish.SelectCity(uiClickEvent.city)
                CitiesView.UiEvent.SearchClicked -> CitiesFeature.Wish.ActivateSearch
                CitiesView.UiEvent.ClearSearchClicked -> CitiesFeature.Wish.ClearSearch
                CitiesView.UiEvent.BackClicked -> CitiesFeature.Wish.NavigateBack
                // A retry after a failed full load starts a fresh load.
                CitiesView.UiEvent.RetryClicked -> CitiesFeature.Wish.LoadCities
                CitiesView.UiEvent.LoadMoreRequested -> CitiesFeature.Wish.LoadMoreCities
                CitiesView.UiEvent.RetryLoadingMore -> CitiesFeature.Wish.RetryLoadingMoreCities
                // Resuming the screen also sends LoadCities, so the cities are requested again on
                // each resume.
                CitiesView.UiEvent.Resumed -> CitiesFeature.Wish.LoadCities
            }
        })
    }
}
