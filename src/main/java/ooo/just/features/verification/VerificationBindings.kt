/*
 * Connects the verification screen in three directions: view clicks become feature wishes, feature
 * state becomes the view's ViewModel, and feature news goes to the coordinator. The constructor
 * binds news, so navigation is wired as soon as the bindings exist. setup then binds the view in
 * both directions once a view is supplied.
 */
package ooo.just.features.verification

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class VerificationBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: VerificationFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<VerificationView, VerificationFeature>(lifecycleOwner, feature) {

    override fun setup(view: VerificationView) {
        // The when has no else branch, so adding a UiEvent subtype makes this mapping fail to
        // compile until the new case is handled.
        binder.bind(
            view to feature using { uiEvent: VerificationView.UiEvent ->
                when (uiEvent) {
                    VerificationView.UiEvent.BackClicked -> VerificationFeature.Wish.NavigateBack
                    VerificationView.UiEvent.FacebookActionClicked -> VerificationFeature.Wish.SelectFacebookAccountAction
                    VerificationView.UiEvent.GoogleActionClicked -> VerificationFeature.Wish.SelectGoogleAccountAction
                    VerificationView.UiEvent.VkActionClicked -> VerificationFeature.Wish.SelectVkAccountAction
                }
            }
        )
        // Each busy flag is true only when state.error is that exact singleton. The generic error
        // flag is true for any other non-null error, so at most one notice shows for one error.
        // For example, GoogleAccountBusy sets isGoogleAccountBusyVisible and leaves
        // isErrorNotificationVisible false.
        binder.bind(
            feature to view using { state: VerificationFeature.State ->
                VerificationView.ViewModel(
                    isFacebookAdded = state.isFacebookAdded,
                    isGoogleAdded = state.isGoogleAdded,
                    isVkAdded = state.isVkAdded,
                    isFacebookAddedNotificationVisible = state.isFacebookAddedNotificationVisible,
                    isFacebookRemovedNotificationVisible = state.isFacebookRemovedNotificationVisible,
                    isFacebookAccountBusyVisible = state.error == VerificationError.FacebookAccountBusy,
                    isGoogleAddedNotificationVisible = state.isGoogleAddedNotificationVisible,
                    isGoogleRemovedNotificationVisible = state.isGoogleRemovedNotificationVisible,
                    isGoogleAccountBusyVisible = state.error == VerificationError.GoogleAccountBusy,
                    isVkAddedNotificationVisible = state.isVkAddedNotificationVisible,
                    isVkRemovedNotificationVisible = state.isVkRemovedNotificationVisible,
                    isVkAccountBusyVisible = state.error == VerificationError.VkAccountBusy,
                    isErrorNotificationVisible =
                    state.error != null
                        && state.error != VerificationError.FacebookAccountBusy
                        && state.error != VerificationError.GoogleAccountBusy
                        && state.error != VerificationError.VkAccountBusy,
                    isLoading = state.isLoading,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet,
                )
            }
        )
    }

    /**
     * News has a single case, BackClicked, which becomes VerificationNavigateBack for the
     * coordinator; adding a News case requires a branch here.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news: VerificationFeature.News ->
                when (news) {
                    VerificationFeature.News.BackClicked -> VerificationNavigateBack
                }
            }
        )
    }
}
