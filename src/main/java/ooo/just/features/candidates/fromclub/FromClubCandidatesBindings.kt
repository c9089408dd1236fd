/*
 * Connects a from-club candidates MVI feature to its view, to a shared event bus and to the
 * navigation coordinator. Construction wires up the shared-event listener and the feature's news
 * outputs right away, while the view-facing bindings are added only when setup receives a view.
 * Incoming filter events become feature wishes, news is split between the shared bus and the
 * coordinator, and feature state is mapped to the view model. Each mapper returns null for the
 * cases it does not handle, and the binder forwards only non-null results.
 */
package ooo.just.features.candidates.fromclub

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.CandidateItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.candidates.CandidatesListChangedSharedEvent
import ooo.just.common.sharedfeature.events.candidates.CandidatesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class FromClubCandidatesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FromClubCandidatesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<FromClubCandidatesView, FromClubCandidatesFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature,
) {

    init {
        // Listens on inEventId. Only RequestsFiltersApplied becomes a wish; every other event maps
        // to null, and the ?.let then skips calling accept.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when(event) {
                is CandidatesSharedEvent.RequestsFiltersApplied -> {
                    FromClubCandidatesFeature.Wish.ApplyFilters(filter = event.filter)
                }
                else -> null
            }?.let(feature::accept)
        }

        // The same news stream is bound twice, here and to the coordinator below, and each mapper
        // keeps its own subset and drops the rest as null.
        binder.bind(feature.news to sharedFeature using {news ->
            when (news) {
                FromClubCandidatesFeature.News.CandidatesListChanged -> {
                    // The outgoing event is tagged with outEventId, which is separate from the
                    // inEventId this class listens on.
                    CandidatesListChangedSharedEvent(outEventId)
                }
                else -> null
            }
        })

        binder.bind(feature.news to coordinator using {news ->
            when(news) {
                is FromClubCandidatesFeature.News.UserProfileClicked -> {
                    FromClubCandidatesNavigationEvent.UserProfileClicked(news.alias)
                }
                else -> null
            }
        })
    }

    /**
     * The fragment calls this with its injected view in onCreate. Both bindings here need that
     * view, unlike the ones made in init.
     */
    override fun setup(view: FromClubCandidatesView) {
        // This when has no else branch, so adding a UiEvent subtype stops compilation until it is
        // mapped here.
        binder.bind(view to feature using {uiEvent ->
            when(uiEvent) {
                FromClubCandidatesView.UiEvent.BackClicked -> {
                    FromClubCandidatesFeature.Wish.NavigateBack
                }
                is FromClubCandidatesView.UiEvent.UserProfileClicked -> {
                    FromClubCandidatesFeature.Wish.ShowUserProfile(alias = uiEvent.alias)
                }
                FromClubCandidatesView.UiEvent.LoadMoreDataRequested -> {
                    FromClubCandidatesFeature.Wish.LoadMoreCandidates
                }
                FromClubCandidatesView.UiEvent.AddToMemberClicked -> {
                    FromClubCandidatesFeature.Wish.AddToMembers
                }
                FromClubCandidatesView.UiEvent.BlockMemberClicked -> {
                    FromClubCandidatesFeature.Wish.BlockMember
                }
                FromClubCandidatesView.UiEvent.RemoveFromMembersClicked -> {
                    FromClubCandidatesFeature.Wish.RemoveFromMembers
                }
                is FromClubCandidatesView.UiEvent.OptionsMenuClicked -> {
                    FromClubCandidatesFeature.Wish.ShowOptionsMenu(candidate = uiEvent.candidate)
                }
                FromClubCandidatesView.UiEvent.OptionsMenuCanceled -> {
                    FromClubCandidatesFeature.Wish.CancelOptionsMenu
                }
            }
        })
        // nothingFound looks only at the candidate list, so it is also true while the first load
        // is still running. The no-connection flag is the inverse of isConnectToInternet.
        binder.bind(feature to view using {state ->
            FromClubCandidatesView.ViewModel(
                items = state.candidates.map(::CandidateItem),
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                areAllDataLoaded = state.areAllDataLoaded,
                nothingFound = state.candidates.isEmpty(),
                error = state.error,
                optionsMenuVisible = state.optionsMenuVisible,
                selectedCandidate = state.selectedCandidate,
                showInternetConnectionLoss = state.isConnectToInternet.not(),
            )
        })
    }
}
