/*
 * Runs a permissions-list screen as an MVICore feature. On creation it fires three startup wishes.
 * The actor turns each wish into effects through the injected use cases. The reducer folds those
 * effects into State, and the news publisher turns Next and Back clicks into navigation news.
 * Actor failures are logged to Crashlytics and become an ErrorOccurred effect, and every actor
 * stream is delivered on the Android main thread.
 */
package ooo.just.features.permissionsdescription

import androidx.fragment.app.Fragment
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.PermissionItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Permissions
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.SetIsFirstRequestPermissionUseCase
import ooo.just.domain.usecases.system.GetDeviceVendorUseCase
import ooo.just.domain.usecases.system.SendToBatterySettingsUseCase
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect.ErrorCleared
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect.ErrorOccurred
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect.InternetConnectionStatus
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect.NoEffect
import ooo.just.features.permissionsdescription.PermissionsListFeature.Effect.XiaomiDevice
import ooo.just.features.permissionsdescription.PermissionsListFeature.News
import ooo.just.features.permissionsdescription.PermissionsListFeature.News.NavigateBack
import ooo.just.features.permissionsdescription.PermissionsListFeature.News.OpenActivitiesScreen
import ooo.just.features.permissionsdescription.PermissionsListFeature.State
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.BackClicked
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.CheckDeviceVendor
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.GetInternetConnectionStatus
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.NextClicked
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.OnPause
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.SendToBatterySettings
import ooo.just.features.permissionsdescription.PermissionsListFeature.Wish.SetAlreadyShowPermissionScreen

/**
 * The bootstrapper emits its three wishes in this order as soon as the feature starts. Because
 * wishToAction is the identity, Wish also serves as the Action type throughout.
 */
class PermissionsListFeature(
    fragment: Fragment,
    initialState: State,
    setIsFirstRequestPermissionUseCase: SetIsFirstRequestPermissionUseCase,
    sendToBatterySettingsUseCase: SendToBatterySettingsUseCase,
    getDeviceVendorUseCase: GetDeviceVendorUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(SetAlreadyShowPermissionScreen, CheckDeviceVendor, GetInternetConnectionStatus) },
    wishToAction = { wish -> wish },
    actor = MiningListActor(
        fragment,
        setIsFirstRequestPermissionUseCase,
        sendToBatterySettingsUseCase,
        getDeviceVendorUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = MiningListReducer,
    postProcessor = MiningListPostProcessor,
    newsPublisher = MiningListNewsPublisher
) {

    private companion object {
        /**
         * Compared by plain string equality against the vendor reported by GetDeviceVendorUseCase,
         * so only this exact lowercase value selects the Xiaomi list.
         */
        const val XIAOMI = "xiaomi"
    }

    // By default, permissions holds LabelItem followed by one PermissionItem per Permissions value
    // in enum order, without BatteryEconomy. error stays set after a failure until an ErrorCleared
    // effect arrives. isConnectToInternet reads true until the first status effect comes in.
    data class State(
        val userActivitiesEntity: UserActivitiesEntity,
        val fromActivityScreen: Boolean,
        val permissions: List<ComposeItem> = listOf(LabelItem) + Permissions.values().filterNot { it == Permissions.BatteryEconomy }.map { PermissionItem(it) },
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // NextClicked and BackClicked change no state and matter only to the news publisher.
    sealed interface Wish {

        object NextClicked : Wish

        object BackClicked : Wish

        object SetAlreadyShowPermissionScreen : Wish

        object CheckDeviceVendor : Wish

        object SendToBatterySettings : Wish

        // Handled by emitting ErrorCleared, so any stored error is dropped when the screen pauses.
        object OnPause : Wish

        object GetInternetConnectionStatus : Wish
    }

    sealed interface Effect {

        class ErrorOccurred(val error: Throwable) : Effect

        object NoEffect : Effect

        object XiaomiDevice : Effect

        object ErrorCleared : Effect

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    sealed interface News {
        /**
         * Built from the State current when the click is processed.
         */
        class OpenActivitiesScreen(val userActivitiesEntity: UserActivitiesEntity, val fromActivityScreen: Boolean) : News

        object NavigateBack : News
    }

    // Holds the fragment only so it can pass its context to the battery-settings use case.
    class MiningListActor(
        private val fragment: Fragment,
        private val setIsFirstRequestPermissionUseCase: SetIsFirstRequestPermissionUseCase,
        private val sendToBatterySettingsUseCase: SendToBatterySettingsUseCase,
        private val getDeviceVendorUseCase: GetDeviceVendorUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is exhaustive over the sealed Wish, so adding a Wish forces a new branch
            // here.
            return when (wish) {
                is SetAlreadyShowPermissionScreen -> setAlreadyShowPermissionScreen()
                is NextClicked,
                is BackClicked -> noEffect()
                is CheckDeviceVendor -> checkDeviceVendor()
                is SendToBatterySettings -> sendToBatterySettings()
                is OnPause -> onPause()
                is GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorCleared) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                // This effect replaces the failed emission, and the reducer stores its throwable
                // in State.error.
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Emits a single NoEffect only after the use case's completable finishes. A failure takes
         * the onError path instead.
         */
        private fun sendToBatterySettings(): Observable<Effect> =
            sendToBatterySettingsUseCase.invoke(fragment.requireContext()).andThen(Observable.just(Effect.NoEffect))

        /**
         * Maps the vendor value to XiaomiDevice on an exact match, and to NoEffect for anything
         * else.
         */
        private fun checkDeviceVendor(): Observable<Effect> =
            getDeviceVendorUseCase.invoke().toObservable().map { vendor ->
                when (vendor) {
                    XIAOMI -> Effect.XiaomiDevice
                    else -> Effect.NoEffect
                }
            }

        /**
         * Passes false to the use case, then emits NoEffect once that call completes.
         */
        private fun setAlreadyShowPermissionScreen(): Observable<Effect> =
            setIsFirstRequestPermissionUseCase.invoke(false).andThen(Observable.just(Effect.NoEffect))

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun onPause(): Observable<Effect> = Observable.just(Effect.ErrorCleared)

        /**
         * Produces one effect per status emission. Only ConnectionStatus.Connected yields true,
         * and every other status yields false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { connectionStatus -> Effect.InternetConnectionStatus(isConnectToInternet = connectionStatus == ConnectionStatus.Connected) }
    }

    // Chooses news from the wish alone, ignoring the effect. NextClicked and BackClicked each
    // produce exactly one NoEffect, so each click publishes exactly one news item. Every other
    // wish publishes nothing.
    object MiningListNewsPublisher : Function3<Wish, Effect, State, News?> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                is BackClicked -> NavigateBack
                is NextClicked -> OpenActivitiesScreen(state.userActivitiesEntity, state.fromActivityScreen)
                else -> null
            }
    }

    // Each case returns a new State copy, or the same State for NoEffect. Nothing here calls a use
    // case.
    object MiningListReducer : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is NoEffect -> state
                is ErrorCleared -> state.copy(error = null)
                // Xiaomi devices get the full list, battery economy included
                is XiaomiDevice -> state.copy(
                    permissions = listOf(LabelItem) + Permissions.values().toList().map { PermissionItem(it) }
                )
                is ErrorOccurred -> state.copy(error = effect.error)
                is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // Always returns null, so no effect ever triggers a follow-up wish.
    object MiningListPostProcessor : Function3<Wish, Effect, State, Wish?> {

        override fun invoke(action: Wish, effect: Effect, state: State): Wish? =
            null
    }
}
