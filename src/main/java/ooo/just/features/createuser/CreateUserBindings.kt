/*
 * Wires the create-user feature to navigation and to its view through the MVICore binder. News is
 * bound once at construction, sending navigation events to the coordinator. The
 * state-to-view-model and UI-event-to-wish bindings are made in setup, which the fragment calls
 * with its view. Per-field error flags are derived by inspecting the state's error as a FormError.
 */
package ooo.just.features.createuser

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.createuser.CreateUserFeature.News
import ooo.just.features.createuser.CreateUserFeature.State
import ooo.just.features.createuser.CreateUserFeature.Wish

class CreateUserBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CreateUserFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CreateUserView, CreateUserFeature>(
    lifecycleOwner, feature
) {

    init {
        // Bound in init rather than in setup, so navigation news reaches the coordinator whether
        // or not a view has been set up.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    News.UserCreated -> CreateUserNavigationEvent.UserCreated
                    News.NavigatedBack -> CreateUserNavigationEvent.NavigatedBack
                }
            }
        )
    }

    override fun setup(view: CreateUserView) {

        // A field flag is true only when state.error is a FormError whose errors contain the
        // matching ValidationError. Any other error, or null, yields false, while the raw error is
        // still passed through. The connection-loss banner is the inverse of isConnectToInternet.
        binder.bind(
            feature to view using { state: State ->
                CreateUserView.ViewModel(
                    isLoading = state.isLoading,
                    isMissingAliasError = (state.error as? FormError)?.errors?.contains(
                        ValidationError.MissingAlias
                    ) ?: false,
                    isAliasAvailable = state.isAliasAvailable,
                    isCheckingAlias = state.isCheckingAlias,
                    isBadCharacterAlias = state.isBadCharacterAlias,
                    isBadLengthAlias = state.isBadLengthAlias,
                    isClearError = state.isClearError,
                    isDisplayNameError = (state.error as? FormError)?.errors?.contains(
                        ValidationError.MissingDisplayName
                    ) ?: false,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )

        // Each UI event becomes one wish: completing requests user creation, text edits carry
        // their new value, and back requests navigation.
        binder.bind(
            view to feature using { uiEvent: CreateUserView.UiEvent ->
                when (uiEvent) {
                    CreateUserView.UiEvent.CompleteClicked -> Wish.CreateUser
                    is CreateUserView.UiEvent.DisplayNameChanged -> Wish.ChangeDisplayName(uiEvent.displayName)
                    is CreateUserView.UiEvent.AliasChanged -> Wish.ChangeAlias(uiEvent.alias)
                    CreateUserView.UiEvent.BackClicked -> Wish.NavigateBack
                }
            }
        )
    }
}
