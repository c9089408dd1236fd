/*
 * Wires a WithdrawalSapFeature to navigation, a shared event channel and its view through the
 * MVICore binder. At construction, feature news is translated into coordinator navigation events,
 * and receipt news also produces a balance update event carrying toWalletEventId. When setup
 * receives a view, feature state is projected into the view's ViewModel and the view's UI events
 * are turned back into feature wishes. The news bindings therefore exist before any view is
 * attached.
 */
package ooo.just.features.withdrawalsap

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.BalanceUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * toWalletEventId is used only as the payload of the balance update event sent on receipt news.
 */
class WithdrawalSapBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: WithdrawalSapFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    toWalletEventId: String,
) : FeatureDisposeAndroidBindings<WithdrawalSapView, WithdrawalSapFeature>(lifecycleOwner, feature) {

    init {
        // This when has no else branch, so its three cases cover every news kind, and each news
        // item yields a navigation event.
        binder.bind(
            feature.news to coordinator using { news: WithdrawalSapFeature.News ->
                when (news) {
                    is WithdrawalSapFeature.News.OpenReceipt -> WithdrawalSapNavigationEvent.OpenReceipt(
                        sap = news.sap,
                        sapWithdrawal = news.sapToWithdrawal,
                        twigs = news.twigs,
                        imageUrl = news.imageUrl,
                        twigseInfo = news.twigseInfo,
                    )
                    // OpenNewLevel news leads to the NFT hub screen.
                    WithdrawalSapFeature.News.OpenNewLevel -> WithdrawalSapNavigationEvent.OpenNftHubScreen
                    WithdrawalSapFeature.News.NavigateBack -> WithdrawalSapNavigationEvent.NavigateBack
                }
            }
        )
        // Only OpenReceipt news produces a BalanceUpdateSharedEvent; all other news maps to null,
        // which the binder does not forward.
        binder.bind(
            feature.news to sharedFeature using { news: WithdrawalSapFeature.News ->
                when (news) {
                    is WithdrawalSapFeature.News.OpenReceipt -> BalanceUpdateSharedEvent(toWalletEventId)
                    else -> null
                }
            }
        )
    }

    override fun setup(view: WithdrawalSapView) {
        // Fields are copied one to one, except that connectivity is inverted: isConnectToInternet
        // = false gives showInternetConnectionLoss = true.
        binder.bind(
            feature to view using { state: WithdrawalSapFeature.State ->
                WithdrawalSapView.ViewModel(
                    sap = state.sap,
                    sapToTwg = state.sapToTwg,
                    sapToWithdrawal = state.sapToWithdrawal,
                    withdrawalPercent = state.withdrawalPercent,
                    isWithdrawing = state.isWithdrawing,
                    imageUrl = state.imageUrl,
                    twigseInfo = state.twigseInfo,
                    isShowDialog = state.isShowDialog,
                    dialogMessage = state.dialogMessage,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
        // Each UI event maps to exactly one wish; IsShowDialog and WithdrawalSap pass their
        // payload through unchanged.
        binder.bind(
            view to feature using { event: WithdrawalSapView.UiEvent ->
                when (event) {
                    WithdrawalSapView.UiEvent.BackClicked -> WithdrawalSapFeature.Wish.BackClicked
                    WithdrawalSapView.UiEvent.OpenNewLevelClick -> WithdrawalSapFeature.Wish.OpenNewLevelClick
                    is WithdrawalSapView.UiEvent.IsShowDialog -> WithdrawalSapFeature.Wish.IsShowDialog(event.isShow)
                    // Pause and resume reach the feature as ordinary wishes.
                    WithdrawalSapView.UiEvent.OnPause -> WithdrawalSapFeature.Wish.OnPause
                    WithdrawalSapView.UiEvent.OnResume -> WithdrawalSapFeature.Wish.OnResume
                    is WithdrawalSapView.UiEvent.WithdrawalSap -> WithdrawalSapFeature.Wish.WithdrawalSap(event.sap)
                    WithdrawalSapView.UiEvent.OnWithdrawalClick -> WithdrawalSapFeature.Wish.OnWithdrawalClick
                }
            }
        )
    }

}
