/*
 * Connects the contract screen's view, its feature and the app coordinator. The news binding is
 * made in init, as soon as the bindings object is built, so navigation works without waiting for a
 * view. Once setup receives a view, feature state is flattened into a view model and view UI
 * events are turned into feature wishes. A back tap therefore travels view event, then wish, then
 * news, then coordinator navigation event.
 */
package ooo.just.features.contract

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.features.contract.ContractFeature.News.BackClicked
import ooo.just.features.contract.ContractFeature.News.ContractConditionClicked
import ooo.just.features.contract.ContractFeature.News.ManagerProfileClicked
import ooo.just.features.contract.ContractFeature.Wish.CloseScreen
import ooo.just.features.contract.ContractFeature.Wish.ShowContractCondition
import ooo.just.features.contract.ContractFeature.Wish.ShowManagerProfile
import ooo.just.features.contract.ContractFeature.Wish.TerminateContract
import ooo.just.features.contract.ContractView.UiEvent

class ContractBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ContractFeature,
    coordinator: Coordinator
) : AndroidBindings<ContractView>(lifecycleOwner) {

    init {
        // Each news type maps to exactly one navigation event, and the when is exhaustive over the
        // sealed News class. Adding a News subtype therefore forces a new branch here.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    BackClicked -> ContractNavigationEvent.NavigateBack
                    is ManagerProfileClicked -> ContractNavigationEvent.ShowManagerProfile(news.alias)
                    is ContractConditionClicked -> ContractNavigationEvent.ShowContractCondition(news.condition)
                }
            }
        )
    }

    override fun setup(view: ContractView) {

        // While no contract is loaded, every text field falls back to an empty string and every
        // date to null, so the view renders blanks. For example, a state with contract null and
        // isLoading true gives empty names, null dates and isLoading true. The connection flag is
        // inverted: isConnectToInternet false shows the connection-loss indicator.
        binder.bind(feature to view using { state ->
            ContractView.ViewModel(
                userAvatarUrl = state.contract?.user?.avatarUrl ?: "",
                userName = state.contract?.user?.displayName ?: "",
                clubAvatarUrl = state.contract?.club?.avatarUrl ?: "",
                clubName = state.contract?.club?.name ?: "",
                managerAvatarUrl = state.contract?.manager?.avatarUrl ?: "",
                managerName = state.contract?.manager?.displayName ?: "",
                managerPosition = state.contract?.manager?.userDescription ?: "",
                initiatedDate = state.contract?.initiatedDate,
                signedDate = state.contract?.signedDate,
                expiredDate = state.contract?.expiredDate,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                UiEvent.BackClicked -> CloseScreen
                is UiEvent.ManagerProfileClicked -> ShowManagerProfile(uiEvent.alias)
                // No condition data is sent here; the feature adds its own contractId when it
                // publishes the matching news.
                UiEvent.FullContractConditionClicked -> ShowContractCondition
                UiEvent.TerminateContractClicked -> TerminateContract
            }
        })
    }

}
