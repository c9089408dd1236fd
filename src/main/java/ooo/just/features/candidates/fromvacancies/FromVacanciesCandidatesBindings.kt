/*
 * Connects the candidates-from-vacancies feature to the rest of the app in both directions. At
 * construction it listens for shared events under inEventId and turns applied vacancy filters into
 * an ApplyFilters wish. It also sends feature news outward: a list change becomes a shared event
 * tagged with outEventId, and profile or message news become navigation events for the
 * coordinator. The bindings made in init need no view, so they exist before setup is called. Once
 * the view exists, setup links its UI events to wishes and maps each feature state into the view's
 * ViewModel.
 */
package ooo.just.features.candidates.fromvacancies

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.CandidateItem
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.candidates.CandidatesListChangedSharedEvent
import ooo.just.common.sharedfeature.events.candidates.CandidatesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class FromVacanciesCandidatesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FromVacanciesCandidatesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator

) : FeatureDisposeAndroidBindings<FromVacanciesCandidatesView, FromVacanciesCandidatesFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Only VacanciesFiltersApplied is handled. Any other event arriving under inEventId falls
        // through the when and is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _,
                                                                          event: SharedEvent ->
            when (event) {
                is CandidatesSharedEvent.VacanciesFiltersApplied -> feature.accept(FromVacanciesCandidatesFeature.Wish.ApplyFilters(event.filter))
            }
        }

        binder.bind(
            feature.news to sharedFeature using { news: FromVacanciesCandidatesFeature.News ->
                when (news) {
                    // Every other news value maps to null, so nothing is sent to the shared
                    // feature for it. Only CandidatesListChanged leaves this binding, as an event
                    // carrying outEventId.
                    FromVacanciesCandidatesFeature.News.CandidatesListChanged -> CandidatesListChangedSharedEvent(
                        outEventId
                    )
                    else -> null
                }
            })

        // The same news stream is bound a second time, so each news value reaches both bindings.
        // Each binding forwards only the variants it maps and returns null for the rest.
        binder.bind(feature.news to coordinator using { news: FromVacanciesCandidatesFeature.News ->
            when (news) {
                is FromVacanciesCandidatesFeature.News.UserProfileClicked -> FromVacanciesCandidatesNavigationEvent.UserProfileClicked(
                    news.alias
                )
                is FromVacanciesCandidatesFeature.News.ShowUserMessage -> FromVacanciesCandidatesNavigationEvent.UserMessageShow(
                    news.user, news.message
                )
                else -> null
            }
        })


    }

    /**
     * The fragment calls this in onCreate, before onCreateView, so every view binding is in place
     * before any UI exists.
     */
    override fun setup(view: FromVacanciesCandidatesView) {
        // This when is used as a value and has no else branch, so it must stay exhaustive over
        // UiEvent. A new UiEvent will not compile until it is mapped to a wish here.
        binder.bind(
            view to feature using { uiEvent: FromVacanciesCandidatesView.UiEvent ->
                when (uiEvent) {
                    FromVacanciesCandidatesView.UiEvent.BackClicked -> FromVacanciesCandidatesFeature.Wish.NavigateBack
                    is FromVacanciesCandidatesView.UiEvent.UserProfileClicked -> FromVacanciesCandidatesFeature.Wish.ShowUserProfile(
                        uiEvent.alias
                    )
                    FromVacanciesCandidatesView.UiEvent.LoadMoreDataRequested -> FromVacanciesCandidatesFeature.Wish.LoadMoreCandidates
                    is FromVacanciesCandidatesView.UiEvent.UserMessageClicked -> FromVacanciesCandidatesFeature.Wish.ShowUserMessage(
                        uiEvent.candidate
                    )
                    FromVacanciesCandidatesView.UiEvent.OptionsMenuCanceled -> FromVacanciesCandidatesFeature.Wish.CancelOptionsMenu
                    FromVacanciesCandidatesView.UiEvent.AddToMemberClicked -> FromVacanciesCandidatesFeature.Wish.AddToMembers
                    FromVacanciesCandidatesView.UiEvent.BlockMemberClicked -> FromVacanciesCandidatesFeature.Wish.BlockMember
                    FromVacanciesCandidatesView.UiEvent.RemoveFromMembersClicked -> FromVacanciesCandidatesFeature.Wish.RemoveFromMembers
                    is FromVacanciesCandidatesView.UiEvent.OptionsMenuClicked -> FromVacanciesCandidatesFeature.Wish.ShowOptionsMenu(
                        uiEvent.candidate
                    )
                }
            })

        // The whole ViewModel is rebuilt from every state. nothingFound is true whenever candidates
        // is empty, including during the first load. showInternetConnectionLoss is the inverse of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state: FromVacanciesCandidatesFeature.State ->
                FromVacanciesCandidatesView.ViewModel(
                    items = state.candidates.map { candidate -> CandidateItem(candidate) },
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    areAllDataLoaded = state.areAllDataLoaded,
                    nothingFound = state.candidates.isEmpty(),
                    error = state.error,
                    selectedCandidate = state.selectedCandidate,
                    optionsMenuVisible = state.optionsMenuVisible,
                    showInternetConnectionLoss = state.isConnectToInternet.not()
                )
            })
    }


}
