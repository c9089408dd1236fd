/*
 * Wires CountryCodesFeature to its surroundings through the binder inherited from
 * FeatureDisposeAndroidBindings. At construction, feature news is routed twice: a selected country
 * code becomes a shared event tagged with outEventId, and back or selection news becomes a close
 * event for the coordinator. setup then connects the given view both ways, turning UI events into
 * wishes and each feature state into a view model. The news bindings exist as soon as the object
 * is built, while the view is only wired once setup is called with it.
 */
package ooo.just.features.countrycodes

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.CountryItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountryCodesSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class CountryCodesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CountryCodesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CountryCodesView, CountryCodesFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {

    init {
        // The mapper returns null for every news other than CountryCodeSelected, and null results
        // are not passed on, so the shared feature only receives selections.
        binder.bind(
            feature.news to sharedFeature using { news: CountryCodesFeature.News ->
                when (news) {
                    is CountryCodesFeature.News.CountryCodeSelected -> {
                        // Every selection event from this screen carries the eventId given at
                        // construction.
                        CountryCodesSharedEvent.CountryCodeSelected(
                            eventId = outEventId,
                            countryCode = news.countryCode
                        )
                    }

                    else -> null
                }
            }
        )

        // This when has no else branch, so every News case must be mapped here; back and selection
        // both close the screen.
        binder.bind(
            feature.news to coordinator using { news: CountryCodesFeature.News ->
                when (news) {

                    CountryCodesFeature.News.BackClicked -> CountryCodesNavigationEvent.CountryCodesClosed
                    is CountryCodesFeature.News.CountryCodeSelected -> CountryCodesNavigationEvent.CountryCodesClosed
                }
            }
        )
    }

    /**
     * Unlike the init bindings, these need a view, so nothing reaches or leaves the view until
     * setup has run.
     */
    override fun setup(view: CountryCodesView) {
        // Each UI event maps one-to-one onto a wish; only the search text and the selected code
        // carry data across.
        binder.bind(
            view to feature using { uiEvent: CountryCodesView.UiEvent ->
                when (uiEvent) {
                    CountryCodesView.UiEvent.BackClicked -> CountryCodesFeature.Wish.BackClicked
                    CountryCodesView.UiEvent.ClearSearch -> CountryCodesFeature.Wish.ClearSearch
                    CountryCodesView.UiEvent.LoadMoreCountryCodesRequested -> CountryCodesFeature.Wish.LoadMoreCountries
                    CountryCodesView.UiEvent.RetryClicked -> CountryCodesFeature.Wish.RetryLoadingCountries
                    is CountryCodesView.UiEvent.SearchCountries -> CountryCodesFeature.Wish.SearchCountries(
                        uiEvent.newText
                    )

                    is CountryCodesView.UiEvent.SelectCountryCode -> CountryCodesFeature.Wish.SelectCountryCode(
                        uiEvent.countryCode
                    )

                    CountryCodesView.UiEvent.WantToSearch -> CountryCodesFeature.Wish.WantToSearch

                }
            }
        )

        // nothingFound is true only when loading has finished, there is no error and the list is
        // empty: isLoading=false, error=null and no countries gives true, while an empty list with
        // isLoading=true gives false. showInternetConnectionLoss is the inverse of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                CountryCodesView.ViewModel(
                    isSearching = state.isSearching,
                    searchQuery = state.searchQuery,
                    countryCodes = state.countryCodes.map { country -> CountryItem(country) },
                    nothingFound = !state.isLoading && state.error == null && state.countryCodes.isEmpty(),
                    isLoading = state.isLoading,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
