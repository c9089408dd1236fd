/*
 * Connects the ads-list feature to the rest of the app. Shared events arriving under inEventId
 * become feature wishes. Feature news goes both to the shared event bus and to the coordinator for
 * navigation. The init block runs at construction, so these links exist before any view is
 * attached. setup must be called afterwards with the view to bind UI events to wishes and state to
 * the view model. A BackClicked news item has two effects: an update event under outEventId and a
 * back navigation.
 */
package ooo.just.features.adslist

import androidx.fragment.app.Fragment

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class AdsListBindings(
    private val fragment: Fragment,
    private val feature: AdsListFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String
) : FeatureDisposeAndroidBindings<AdsListView, AdsListFeature>(fragment, feature) {


    init {
        // The fragment is passed as owner of the listener. An update event reloads the ads, and a
        // message event forwards its notification and ad id to the feature.
        sharedFeature.setSharedEventListener(inEventId, fragment) { _, event ->
            when (event) {
                is AdsListUpdateSharedEvent -> feature.accept(AdsListFeature.Wish.LoadAds)
                is AdsListShowMessageSharedEvent -> feature.accept(
                    AdsListFeature.Wish.ActionAndShowMessage(
                        event.adsNotification,
                        event.idAds
                    )
                )
            }
        }

        // Every news item except BackClicked maps to null, so only back presses produce a shared
        // event here.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                // The event is tagged with outEventId rather than inEventId, so it reaches
                // listeners on that other id and not the listener registered above.
                AdsListFeature.News.BackClicked -> AdsListUpdateSharedEvent(outEventId)
                else -> null
            }
        })
        // Each event that opens another screen carries inEventId, the id this class itself listens
        // on.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is AdsListFeature.News.AdClicked -> AdsListNavigationEvent.AdClick(
                    inEventId, news.sportClub, news.vacancyEntity, news.isSelf
                )
                is AdsListFeature.News.NewAdClicked -> AdsListNavigationEvent.NewAdClicked(
                    inEventId, news.sportClub
                )
                // The same BackClicked news also triggered the shared update event above, so both
                // effects happen together.
                AdsListFeature.News.BackClicked -> AdsListNavigationEvent.BackClicked
            }
        })
    }

    /**
     * Called once with the view. State items are sorted through getSortedResult with the fragment
     * passed in.
     */
    override fun setup(view: AdsListView) {
        // Each UI event maps to exactly one wish, and clicked ads pass their vacancy entity
        // through unchanged.
        binder.bind(view to feature using { event ->
            when (event) {
                is AdsListView.UiEvent.AdClicked ->
                    AdsListFeature.Wish.ShowEditAd(event.vacancyEntity)
                is AdsListView.UiEvent.AdRespond ->
                    AdsListFeature.Wish.RespondAdClicked(event.vacancyEntity)
                AdsListView.UiEvent.NewAdClicked ->
                    AdsListFeature.Wish.NewAdClicked
                AdsListView.UiEvent.BackClicked ->
                    AdsListFeature.Wish.NavigateBack
                AdsListView.UiEvent.LoadMoreDataRequested ->
                    AdsListFeature.Wish.LoadMoreAds
            }
        })
        // showInternetConnectionLoss is the inverse of the connection flag.
        binder.bind(feature to view using { state ->
            AdsListView.ViewModel(
                items = state.getSortedResult(fragment),
                isSelf = state.isSelf,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                areAllDataLoaded = state.areAllDataLoaded,
                error = state.error,
                adsNotification = state.adsNotification,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }

}
