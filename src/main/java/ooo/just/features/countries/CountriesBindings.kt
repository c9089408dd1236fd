/*
 * Connects CountriesFeature to its view, a shared event feature and the navigation coordinator
 * through MVICore binder connections. The news connections are made in init, so they exist once
 * the object is built. The state-to-view and UI-event-to-wish connections are added only in setup,
 * when a view is supplied. A CountrySelected news both publishes a CountriesSharedEvent tagged
 * with outEventId and starts navigation.
 */
package ooo.just.features.countries

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.CountryItem
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.countries.CountriesView.UiEvent

class CountriesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CountriesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CountriesView, CountriesFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Only CountrySelected is forwarded; other news maps to null and is dropped.
        binder.bind(feature.news to sharedFeature using { news: CountriesFeature.News ->
            when (news) {
                is CountriesFeature.News.CountrySelected -> CountriesSharedEvent(outEventId, news.country)
                else -> null
            }
        })

        // This when has no else branch, so it must cover every News type and each news yields a
        // navigation event.
        binder.bind(feature.news to coordinator using { news: CountriesFeature.News ->
            when (news) {
                CountriesFeature.News.BackClicked -> CountriesNavigationEvent.NavigateBack
                is CountriesFeature.News.CountrySelected -> CountriesNavigationEvent.CountrySelected(news.country)
            }
        })
    }

    override fun setup(view: CountriesView) {
        // During the initial load, 14 shimmer placeholders replace the list. Otherwise each
        // country becomes a CountryItem, followed by one progress row while more are loading, else
        // one retry row if loading more failed. For example, 20 countries with isLoadingMore set
        // give 21 items, the last being ProgressBarItem.
        binder.bind(feature to view using { state: CountriesFeature.State ->
            CountriesView.ViewModel(
                items = if (!state.isLoading) state.countries
                    .map(::CountryItem)
                    .plus(
                        if (state.isLoadingMore) listOf(ProgressBarItem)
                        else if (state.isErrorLoadingMoreCountries) listOf(ErrorLoadingItem)
                        else emptyList()
                    )
                else (1..14).toList().map { ShimmerItem },
                searchQuery = state.searchQuery,
                isSearching = state.isSearching,
                isLoading = state.isLoading,
                isErrorLoadingCountries = state.isErrorLoadingCountries,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // Each UI event maps to exactly one wish; RetryClicked restarts the full load, not the
        // load-more step.
        binder.bind(view to feature using { uiEvent: UiEvent ->
            when (uiEvent) {
                is UiEvent.CountrySelected -> CountriesFeature.Wish.SelectCountry(uiEvent.country)
                UiEvent.BackClicked -> CountriesFeature.Wish.NavigateBack
                UiEvent.RetryClicked -> CountriesFeature.Wish.LoadCountries
                UiEvent.RetryLoadingMoreCountries -> CountriesFeature.Wish.RetryLoadingMoreCountries
                UiEvent.ClearSearchClicked -> CountriesFeature.Wish.ClearSearch
                UiEvent.SearchClicked -> CountriesFeature.Wish.ActivateSearch
                is UiEvent.CountriesSearchQueryChanged -> CountriesFeature.Wish.SearchCountries(uiEvent.searchQuery)
                UiEvent.LoadMoreCountryRequested -> CountriesFeature.Wish.LoadMoreCountries
            }
        })
    }
}
