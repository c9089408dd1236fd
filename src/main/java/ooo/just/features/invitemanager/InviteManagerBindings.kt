/*
 * Connects the invite manager feature to its screen and to navigation. Feature news is forwarded
 * to the coordinator as navigation events; this binding is made in the constructor, so it exists
 * before any view is attached. Once a view is given to setup, its UI events are turned into
 * feature wishes, and every feature state is turned into a view model for the view.
 */
package ooo.just.features.invitemanager

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class InviteManagerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: InviteManagerFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<InviteManagerView, InviteManagerFeature>(lifecycleOwner, feature) {

    init {
        // Each news case maps to one navigation event; the contact from ShowProfileClicked is
        // passed on unchanged.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                InviteManagerFeature.News.BackClicked -> InviteManagerNavigationEvent.BackClicked
                is InviteManagerFeature.News.ShowProfileClicked -> InviteManagerNavigationEvent.ShowProfileClicked(news.contact)
            }
        })
    }

    override fun setup(view: InviteManagerView) {
        // Each UI event maps to one wish, and the user payloads for profile and selection clicks
        // are passed through unchanged.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                InviteManagerView.UiEvent.BackClicked -> InviteManagerFeature.Wish.NavigateBack
                is InviteManagerView.UiEvent.ShowUserProfileClicked -> InviteManagerFeature.Wish.ShowUserProfile(uiEvent.user)
                is InviteManagerView.UiEvent.SelectUserClicked -> InviteManagerFeature.Wish.SelectUser(uiEvent.user)
                InviteManagerView.UiEvent.ManagerInvitingConfirmed -> InviteManagerFeature.Wish.ConfirmManagerInviting
                InviteManagerView.UiEvent.ManagerInvitingCanceled -> InviteManagerFeature.Wish.CancelManagerInviting
                InviteManagerView.UiEvent.ManagerInviteRemovingConfirmed -> InviteManagerFeature.Wish.ConfirmManagerInviteRemoving
                InviteManagerView.UiEvent.ManagerInviteRemovingCanceled -> InviteManagerFeature.Wish.CancelManagerInviteRemoving
            }
        })

        // A full ViewModel is rebuilt from each state. For example, an empty contacts list while
        // loading gives isEmpty true and isLoading true together, so the view decides which one to
        // show. showInternetConnectionLoss is the negation of isConnectToInternet.
        binder.bind(feature to view using { state ->
            InviteManagerView.ViewModel(
                items = state.contacts.map { UserItem(it) },
                wantInviteUser = state.wantInviteUser,
                wantRemoveInvitation = state.wantRemoveInvitation,
                isEmpty = state.contacts.isEmpty(),
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = state.isConnectToInternet.not()
            )
        })
    }
}
