/*
 * Connects ContractsFeature to the screen and to navigation through the inherited binder. The init
 * block maps the feature's news to navigation events for the coordinator. setup then binds feature
 * state to the view and view events back to the feature. So the news binding exists before any
 * view is attached.
 */
package ooo.just.features.contracts

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ContractItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class ContractsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ContractsFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ContractsView, ContractsFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(
            feature.news to coordinator using {
                when (it) {
                    ContractsFeature.News.BackClicked -> ContractsNavigationEvent.NavigateBack
                    ContractsFeature.News.AddContractClicked -> ContractsNavigationEvent.AddNewContract
                    is ContractsFeature.News.ShowContractClicked -> ContractsNavigationEvent.ShowContract(it.contractId)
                }
            })
    }

    override fun setup(view: ContractsView)  {
        // Each state emission rebuilds the whole item list and turns the connection flag into its
        // negation for the view.
        binder.bind(feature to view using { state: ContractsFeature.State ->
            ContractsView.ViewModel(
                contracts = state.contracts.map { ContractItem(it) },
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = state.isConnectToInternet.not(),
            )
        })

        // Maps every UI event to a Wish, with the clicked contract's contactId passed through to
        // ShowContract.
        binder.bind(view to feature using { uiEvent: ContractsView.UiEvent ->
            when (uiEvent) {
                ContractsView.UiEvent.AddNewContractClicked -> ContractsFeature.Wish.AddContract
                ContractsView.UiEvent.BackClicked -> ContractsFeature.Wish.CloseScreen
                ContractsView.UiEvent.LoadContractsClicked -> ContractsFeature.Wish.LoadContracts
                is ContractsView.UiEvent.ContractClicked -> ContractsFeature.Wish.ShowContract(uiEvent.contactId)
            }
        })
    }
}
