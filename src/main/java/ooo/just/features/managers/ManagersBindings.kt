/*
 * Connects a ManagersFeature to its ManagersView and to a navigation Coordinator, for the lifetime
 * of the given LifecycleOwner. Feature news becomes navigation events as soon as the object is
 * built. setup then links the view: UI events become feature wishes, and each feature state
 * becomes a view model. The isMmo flag is fixed at construction and is used only by the invite
 * navigation event.
 */
package ooo.just.features.managers

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ManagerItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class ManagersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ManagersFeature,
    coordinator: Coordinator,
    isMmo: Boolean
) : FeatureDisposeAndroidBindings<ManagersView, ManagersFeature>(lifecycleOwner, feature) {

    init {
        // This binding is made once, at construction, and not in setup, so navigation does not
        // depend on a view being attached.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                ManagersFeature.News.BackClicked -> ManagersNavigationEvent.BackClicked
                is ManagersFeature.News.EditClicked -> ManagersNavigationEvent.EditClicked(news.manager)
                ManagersFeature.News.InviteClicked -> ManagersNavigationEvent.InviteClicked(isMmo)
                is ManagersFeature.News.ShowProfileClicked -> ManagersNavigationEvent.ShowProfileClicked(news.manager)
            }
        })
    }

    override fun setup(view: ManagersView) {
        // Each UiEvent maps to exactly one wish, and the when is exhaustive, so a new UiEvent
        // subtype will not compile without a branch here. Only the show and options events carry a
        // manager. Delete, edit and confirm pass no manager.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                ManagersView.UiEvent.BackClicked -> ManagersFeature.Wish.NavigateBack
                ManagersView.UiEvent.UpdateManagers -> ManagersFeature.Wish.RefreshManagers
                ManagersView.UiEvent.DeleteManagerClicked -> ManagersFeature.Wish.DeleteManager
                ManagersView.UiEvent.EditManagerClicked -> ManagersFeature.Wish.EditManager
                is ManagersView.UiEvent.ShowManagerClicked -> ManagersFeature.Wish.ShowManager(uiEvent.manager)
                is ManagersView.UiEvent.OptionsMenuClicked -> ManagersFeature.Wish.ShowOptionsMenu(uiEvent.manager)
                ManagersView.UiEvent.OptionsMenuCanceled -> ManagersFeature.Wish.CancelOptionsMenu
                ManagersView.UiEvent.ManagerDeletingConfirmed -> ManagersFeature.Wish.ConfirmDeletingManager
                ManagersView.UiEvent.ManagerDeletingCanceled -> ManagersFeature.Wish.CancelDeletingManager
                ManagersView.UiEvent.InviteManagerClicked -> ManagersFeature.Wish.InviteManager
                ManagersView.UiEvent.LoadMoreManagersRequested -> ManagersFeature.Wish.LoadMoreManagers
            }
        })

        // Each state is rebuilt into a new ViewModel, with every manager wrapped in a ManagerItem
        // for the adapter. The arguments are positional, so their order must match the ViewModel
        // constructor. isConnectToInternet is inverted, so the last argument is true when there is
        // no connection.
        binder.bind(feature to view using { state ->
            ManagersView.ViewModel(
                state.managers.map { ManagerItem(it) },
                state.selectedManager,
                state.isEmpty,
                state.wantDeleteManagerVisible,
                state.optionsMenuVisible,
                state.areAllDataLoaded,
                state.isLoading,
                state.isLoadingMore,
                state.error,
                state.isConnectToInternet.not()
            )
        })
    }

}
