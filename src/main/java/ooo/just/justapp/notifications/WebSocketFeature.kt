package ooo.just.justapp.notifications

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.usecases.CheckAnonymityUseCase
import ooo.just.domain.usecases.UserLoggedInUseCase
import ooo.just.domain.usecases.notifications.CheckNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.notifications.ConnectWebSocketUseCase
import ooo.just.domain.usecases.notifications.DisconnectWebSocketUseCase
import ooo.just.domain.usecases.notifications.SaveNotificationsUnreadCountUseCase

class WebSocketFeature private constructor(
    initialState: State,
    checkAnonymityUseCase: CheckAnonymityUseCase,
    disconnectWebSocketUseCase: DisconnectWebSocketUseCase,
    userLoggedIn: UserLoggedInUseCase,
    connectWebSocketUseCase: ConnectWebSocketUseCase,
    checkNotificationsUnreadCount: CheckNotificationsUnreadCountUseCase,
    saveNotificationsUnreadCountUseCase: SaveNotificationsUnreadCountUseCase
) : BaseFeature<WebSocketFeature.Wish, WebSocketFeature.Action, WebSocketFeature.Effect, WebSocketFeature.State, Nothing>(
    initialState = initialState,
    wishToAction = WebSocketWishToAction(),
    bootstrapper = WebSocketBootstrapper(),
    actor = WebSocketActor(
        checkAnonymityUseCase,
        disconnectWebSocketUseCase,
        userLoggedIn,
        connectWebSocketUseCase,
        checkNotificationsUnreadCount,
        saveNotificationsUnreadCountUseCase
    ),
    postProcessor = WebSocketPostProcessor(),
    // The state carries no data, so effects never change it
    reducer = { state, _ -> state }
){

    constructor(
        checkAnonymityUseCase: CheckAnonymityUseCase,
        disconnectWebSocketUseCase: DisconnectWebSocketUseCase,
        userLoggedIn: UserLoggedInUseCase,
        connectWebSocketUseCase: ConnectWebSocketUseCase,
        checkNotificationsUnreadCount: CheckNotificationsUnreadCountUseCase,
        saveNotificationsUnreadCountUseCase: SaveNotificationsUnreadCountUseCase
    ) : this(
        State(),
        checkAnonymityUseCase,
        disconnectWebSocketUseCase,
        userLoggedIn,
        connectWebSocketUseCase,
        checkNotificationsUnreadCount,
        saveNotificationsUnreadCountUseCase
    )

    class State

    sealed class Wish {
        object CheckAnonymity : Wish()
        object DisconnectServer: Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        object Disconnected : Effect()
        object LoggedIn : Effect()
        object LoggedOut : Effect()
    }

    sealed class Action {
        object CheckAnonymity : Action()
        object CheckUserLoggedIn: Action()
        object DisconnectServer: Action()
        object ConnectServer: Action()
        object CheckUnreadCount: Action()
    }

    // Wishes map one to one. CheckUserLoggedIn, CheckUnreadCount and ConnectServer are never
    // produced here.
    class WebSocketWishToAction : (Wish) -> Action {
        override fun invoke(wish: Wish): Action =
            when (wish) {
                Wish.CheckAnonymity -> Action.CheckAnonymity
                Wish.DisconnectServer -> Action.DisconnectServer
            }
    }

    // Runs once at start. The login check decides, through the post-processor, whether to connect
    // or disconnect, and the unread count is fetched alongside it.
    class WebSocketBootstrapper : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.just(
                Action.CheckUserLoggedIn,
                Action.CheckUnreadCount
            )
        }
    }

    class WebSocketActor(
        private val checkAnonymityUseCase: CheckAnonymityUseCase,
        private val disconnectWebSocketUseCase: DisconnectWebSocketUseCase,
        private val userLoggedIn: UserLoggedInUseCase,
        private val connectWebSocketUseCase: ConnectWebSocketUseCase,
        private val checkNotificationsUnreadCount: CheckNotificationsUnreadCountUseCase,
        private val saveNotificationsUnreadCountUseCase: SaveNotificationsUnreadCountUseCase
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * Any error in an action becomes NoEffect, which the post-processor maps to no follow-up
         * action. A failed step ends its chain instead of reaching subscribers as an error.
         * Effects are delivered on the Android main thread.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                Action.CheckAnonymity -> {
                    checkAnonimity()
                }
                Action.DisconnectServer -> disconnectServer()
                Action.CheckUserLoggedIn -> checkUserLoggedIn()
                Action.ConnectServer -> connectServer()
                Action.CheckUnreadCount -> checkUnreadCount()
            }.onErrorReturn {
                Effect.NoEffect
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The count is saved before NoEffect is emitted. If reading or saving fails, the error
         * handler in invoke still yields NoEffect.
         */
        private fun checkUnreadCount(): Observable<Effect> {
            return checkNotificationsUnreadCount().flatMapCompletable {
                saveNotificationsUnreadCountUseCase(it)
            }.andThen(Observable.just(
                Effect.NoEffect
            ))
        }

        private fun connectServer(): Observable<Effect> {
            return connectWebSocketUseCase()
                .andThen(
                    Observable.just<Effect>(
                        Effect.NoEffect
                    )
                )
                // Resubscribe to the connection after a 3 second delay
                .retryWhen {
                    Observable.timer(3, TimeUnit.SECONDS)
                }
        }

        /**
         * Each login status emitted yields one effect. LoggedIn leads to ConnectServer and
         * LoggedOut to DisconnectServer.
         */
        private fun checkUserLoggedIn(): Observable<Effect> {
            return userLoggedIn()
                .map {
                    if (it.isLoggedIn) {
                        Effect.LoggedIn
                    } else {
                        Effect.LoggedOut
                    }
                }
        }

        private fun disconnectServer(): Observable<Effect> {
            return disconnectWebSocketUseCase.invoke()
                .andThen(
                    Observable.just(
                        Effect.Disconnected
                    )
                )
        }

        /**
         * A non-anonymous user is treated as logged in, so the result leads to ConnectServer. An
         * anonymous user gets NoEffect and nothing follows.
         */
        private fun checkAnonimity(): Observable<Effect> {
            return checkAnonymityUseCase()
                .map {
                    if (it) {
                        Effect.NoEffect
                    } else {
                        Effect.LoggedIn
                    }
                }.toObservable()
        }
    }

    // Chains effects to follow-up actions. This is the only path to ConnectServer, since no wish
    // or bootstrap action maps to it. A null result ends the chain.
    class WebSocketPostProcessor : Function3<Action, Effect, State, Action?> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            return when (effect) {
                Effect.LoggedIn -> {
                    Action.ConnectServer
                }
                Effect.NoEffect -> {
                    null
                }
                Effect.LoggedOut -> {
                    Action.DisconnectServer
                }
                // Disconnected maps to null, so a disconnect never triggers a further action and
                // cannot loop.
                Effect.Disconnected -> {
                    null
                }
            }
        }
    }

}
