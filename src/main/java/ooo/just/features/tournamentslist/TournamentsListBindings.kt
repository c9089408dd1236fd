/*
 * Connects a tournaments list feature to its view, a shared event channel and a navigation
 * coordinator. Shared events arriving under inEventId become feature wishes. Feature news goes out
 * both as a shared event under outEventId and as navigation events. These bindings are made at
 * construction, while the view-to-feature and state-to-view links are made only once setup
 * receives a view.
 */
package ooo.just.features.tournamentslist

import androidx.fragment.app.Fragment

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class TournamentsListBindings(
    private val fragment: Fragment,
    private val feature: TournamentsListFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
) : FeatureDisposeAndroidBindings<TournamentsListView, TournamentsListFeature>(
    fragment,
    feature
) {

    init {
        // Update events trigger a full reload and message events pass their notification and ad id
        // along. Any other event type maps to null, so feature.accept is not called.
        sharedFeature.setSharedEventListener(inEventId, fragment) { _, newState ->
            when (newState) {
                is AdsListUpdateSharedEvent -> TournamentsListFeature.Wish.LoadTournaments
                is AdsListShowMessageSharedEvent ->
                    TournamentsListFeature.Wish.ActionAndShowMessage(
                        newState.adsNotification,
                        newState.idAds,
                    )
                else -> null
            }?.let(feature::accept)
        }

        // Only BackClicked is forwarded to the shared feature, as an update event under
        // outEventId. All other news map to null and are not sent.
        binder.bind(feature.news to sharedFeature using { news ->
            when(news) {
                TournamentsListFeature.News.BackClicked -> AdsListUpdateSharedEvent(outEventId)
                else -> null
            }
        })

        // This when has no else branch, so any new News subtype must get a case here. Click events
        // carry inEventId, the id this screen listens on for shared events.
        binder.bind(feature.news to coordinator using { news ->
            when(news) {
                is TournamentsListFeature.News.TournamentClicked -> TournamentsListNavigationEvent.TournamentClick(
                    inEventId,
                    news.user,
                    news.tournamentEntity,
                    news.isSelf
                )
                is TournamentsListFeature.News.NewTournamentClicked -> TournamentsListNavigationEvent.NewTournamentClicked(
                    inEventId,
                    news.user
                )
                // The same BackClicked news also produces the shared update event bound above.
                TournamentsListFeature.News.BackClicked -> TournamentsListNavigationEvent.BackClicked
            }
        })
    }

    override fun setup(view: TournamentsListView) {
        // Every UI event maps to exactly one wish. There is no null branch, so nothing is filtered
        // here.
        binder.bind(view to feature using { uiEvent ->
            when(uiEvent) {
                TournamentsListView.UiEvent.BackClicked -> TournamentsListFeature.Wish.NavigateBack
                TournamentsListView.UiEvent.NewAdClicked -> TournamentsListFeature.Wish.NewTournamentClicked
                is TournamentsListView.UiEvent.TournamentClicked -> TournamentsListFeature.Wish.ShowEditTournament(
                    uiEvent.tournamentEntity
                )
                is TournamentsListView.UiEvent.AdRespond -> TournamentsListFeature.Wish.RespondTournamentClicked(
                    uiEvent.tournamentEntity,
                )
                TournamentsListView.UiEvent.LoadMoreDataRequested ->
                    TournamentsListFeature.Wish.LoadMoreTournaments
            }
        })

        // The sorted list needs the fragment. The last flag is the inverse of isConnectToInternet,
        // so it is true when there is no connection.
        binder.bind(feature to view using { state ->
            TournamentsListView.ViewModel(
                state.getSortedResult(fragment),
                state.isSelf,
                state.isLoading,
                state.isLoadingMore,
                state.areAllDataLoaded,
                state.error,
                state.notification,
                !state.isConnectToInternet
            )
        })
    }
}
