/*
 * Connects the mining feature to navigation and to its view. News goes to the coordinator through
 * a binding made in the constructor, before any view exists. Once setup receives a view, each
 * State is mapped to a view model and each view event to a wish.
 */
package ooo.just.features.miningactivity

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class MiningActivityBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: MiningActivityFeature,
    coordinator: Coordinator,
    toWalletEventId: String
) : FeatureDisposeAndroidBindings<MiningActivityView, MiningActivityFeature>(lifecycleOwner, feature) {
    init {
        // Both kinds of news become navigation events. The permission event also carries
        // toWalletEventId and the activity entity built by the news publisher.
        binder.bind(
            feature.news to coordinator using { news: MiningActivityFeature.News ->
                when (news) {
                    MiningActivityFeature.News.NavigateBack -> MiningActivityNavigationEvent.NavigateBack
                    is MiningActivityFeature.News.OpenPermissionDialog -> MiningActivityNavigationEvent.OpenPermissionDialogScreen(toWalletEventId, news.userActivitiesEntity)
                }
            }
        )
    }

    override fun setup(view: MiningActivityView) {

        // currentTimePerDay is fed from currentActivityTime, which the reducer keeps as the day
        // total (earlier time plus this session). showInternetConnectionLoss is the inverse of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state: MiningActivityFeature.State ->
                MiningActivityView.ViewModel(
                    buttonState = state.buttonState,
                    circleState = state.circleState,
                    miningActivity = state.miningActivity,
                    endurance = state.endurance,
                    factor = state.factor,
                    efficiency = state.efficiency,
                    userLevel = state.userLevel,
                    maxTimePerDay = state.maxTimePerDay,
                    currentTimePerDay = state.currentActivityTime,
                    items = state.statistics,
                    isShowDialog = state.isFinishDialogShow,
                    isShowLoader = state.isShowLoader,
                    isShowAdsErrorDialog = state.isShowAdsErrorDialog,
                    error = state.error,
                    showInternetConnectionLoss = state.isConnectToInternet.not()
                )
            }
        )
        binder.bind(
            view to feature using { uiEvent: MiningActivityView.UiEvent ->
                when (uiEvent) {
                    MiningActivityView.UiEvent.StartClick -> MiningActivityFeature.Wish.StartClicked
                    // Built with the default isMaxTimePerDay = false, so a user stop leaves the
                    // button at Start. Only the post-processor's automatic stop passes true, which
                    // blocks the button.
                    MiningActivityView.UiEvent.StopClick -> MiningActivityFeature.Wish.StopClicked()
                    MiningActivityView.UiEvent.ShowAd -> MiningActivityFeature.Wish.ShowAds
                    is MiningActivityView.UiEvent.IsShowDialog -> MiningActivityFeature.Wish.ShowFinishDialog(uiEvent.isShow)
                    is MiningActivityView.UiEvent.IsShowAdsErrorDialog -> MiningActivityFeature.Wish.ShowAdsErrorDialog(uiEvent.isShow)
                    MiningActivityView.UiEvent.BackClicked -> MiningActivityFeature.Wish.BackClicked
                    // Lifecycle events become wishes. Resume restarts collection for a running
                    // session or gives an idle screen a new uuid. Pause ends the collection
                    // streams, and destroy releases the full-screen ad.
                    MiningActivityView.UiEvent.OnResume -> MiningActivityFeature.Wish.OnResume
                    MiningActivityView.UiEvent.OnPause -> MiningActivityFeature.Wish.OnPause
                    MiningActivityView.UiEvent.OnDestroy -> MiningActivityFeature.Wish.OnDestroy
                }
            }
        )
    }
}
