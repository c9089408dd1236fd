/*
 * Connects the mining-list MVI feature to its view and to app navigation. At construction, the
 * feature's news stream is bound to the coordinator, and each news item is turned into a
 * MiningListNavigationEvent. When setup receives a view, two more bindings are added: feature
 * state is mapped to the view's ViewModel, and the view's UI events are mapped to feature Wishes.
 * Each navigation event carries toWalletEventId, so every screen this list opens gets the same
 * outgoing event id.
 */
package ooo.just.features.mininglist

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.mininglist.MiningListFeature.News.ActivityNotFinished
import ooo.just.features.mininglist.MiningListFeature.News.NavigateBack
import ooo.just.features.mininglist.MiningListFeature.News.OpenChallengeScreen
import ooo.just.features.mininglist.MiningListFeature.News.OpenPermissionDialog
import ooo.just.features.mininglist.MiningListFeature.Wish
import ooo.just.features.mininglist.MiningListView.UiEvent.BackClicked
import ooo.just.features.mininglist.MiningListView.UiEvent.ChallengeClicked
import ooo.just.features.mininglist.MiningListView.UiEvent.CloseIgnoreBatteryOptimizationDialog
import ooo.just.features.mininglist.MiningListView.UiEvent.OnPause
import ooo.just.features.mininglist.MiningListView.UiEvent.OnResume
import ooo.just.features.mininglist.MiningListView.UiEvent.SetIgnoreBatteryOptimizationDialog

/**
 * The feature is kept as a property because setup binds it again after construction, and
 * lifecycleOwner and feature also go to the base class.
 */
class MiningListBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: MiningListFeature,
    coordinator: Coordinator,
    toWalletEventId: String
) : FeatureDisposeAndroidBindings<MiningListView, MiningListFeature>(lifecycleOwner, feature) {

    init {
        // This binding is made in init, not in setup, so navigation is wired even before any view
        // is attached.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                // For example, OpenChallengeScreen with toWalletEventId "x" becomes
                // Challenges("x").
                OpenChallengeScreen -> MiningListNavigationEvent.Challenges(toWalletEventId)
                NavigateBack -> MiningListNavigationEvent.NavigateBack
                is ActivityNotFinished -> MiningListNavigationEvent.GoToMiningActivityScreen(
                    toWalletEventId,
                    news.userActivitiesEntity
                )
                is OpenPermissionDialog -> MiningListNavigationEvent.OpenPermissionDialogScreen(
                    toWalletEventId,
                    news.userActivitiesEntity
                )
            }
        })
    }

    /**
     * Called with the view instance; `binder` comes from the base class.
     */
    override fun setup(view: MiningListView) {

        // The internet flag is inverted here, so isConnectToInternet = false gives
        // showInternetConnectionLoss = true.
        binder.bind(feature to view using { state ->
            MiningListView.ViewModel(
                items = state.challenges,
                isShowDialog = state.isDialogShow,
                miningActivity = state.miningActivity,
                isShowRequestIgnoreBatteryOptimization = state.isShowRequestIgnoreBatteryOptimization,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // The two data events carry their payload into the Wish, and each object event maps one to
        // one.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is MiningListView.UiEvent.ChangeDialogState -> Wish.ChangeDialogState(
                    uiEvent.isShowDialog,
                    uiEvent.miningActivity
                )
                is MiningListView.UiEvent.ChallengeSelected -> Wish.ActivitySelected(
                    uiEvent.miningActivity
                )
                ChallengeClicked -> Wish.ChallengeClicked
                SetIgnoreBatteryOptimizationDialog -> Wish.SetIgnoreBatteryOptimizationDialog
                CloseIgnoreBatteryOptimizationDialog -> Wish.CloseIgnoreBatteryOptimizationDialog
                BackClicked -> Wish.BackClicked
                OnPause -> Wish.OnPause
                OnResume -> Wish.OnResume
            }
        })
    }
}
