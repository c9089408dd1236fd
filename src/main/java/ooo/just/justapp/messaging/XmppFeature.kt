/*
 * Keeps a chat server connection open for a logged-in user as an MVICore feature. The bootstrapper
 * checks login, the actor turns each action into a stream of effects from the use cases, the
 * reducer folds those effects into State, and the post processor turns some effects into follow-up
 * actions. A login leads to a connect, and a successful connect starts subscription approval,
 * message persistence and presence listening. Errors and disconnects lead back to a reconnect
 * while State.isOnResume is true.
 */
package ooo.just.justapp.messaging

import android.util.Log
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.usecases.CheckAnonymityUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.UserLoggedInUseCase
import ooo.just.domain.usecases.chat.AutoApproveSubscriptionsUseCase
import ooo.just.domain.usecases.chat.ConnectMessagingServerUseCase
import ooo.just.domain.usecases.chat.DisconnectMessagingServerUseCase
import ooo.just.domain.usecases.chat.EnablePushNotificationsUseCase
import ooo.just.domain.usecases.chat.PersistMessagesUseCase
import ooo.just.domain.usecases.chat.PresenceUserListenerUseCase
import ooo.just.domain.usecases.chat.UpdateChatsLastMessageUseCase
import org.jivesoftware.smack.sasl.SASLError
import org.jivesoftware.smack.sasl.SASLErrorException

/**
 * The bootstrapper emits only CheckUserLoggedIn, so the login check runs once when the feature is
 * built. Everything after that is driven by effects and the two wishes.
 */
class XmppFeature(
    checkAnonymityUseCase: CheckAnonymityUseCase,
    connectServerUseCase: ConnectMessagingServerUseCase,
    disconnectServerUseCase: DisconnectMessagingServerUseCase,
    refreshAccessToken: RefreshAccessTokenUseCase,
    userLoggedIn: UserLoggedInUseCase,
    autoApproveSubscriptionsUseCase: AutoApproveSubscriptionsUseCase,
    persistMessagesUseCase: PersistMessagesUseCase,
    updateChatsLastMessageUseCase: UpdateChatsLastMessageUseCase,
    presenceUserListenerUseCase: PresenceUserListenerUseCase,
    enablePushNotificationsUseCase: EnablePushNotificationsUseCase
) : BaseFeature<XmppFeature.Wish, XmppFeature.Action, XmppFeature.Effect, XmppFeature.State, Unit>(
    initialState = State(),
    bootstrapper = { Observable.just(Action.CheckUserLoggedIn) },
    wishToAction = XmppWishToAction(),
    actor = XmppActor(
        checkAnonymityUseCase = checkAnonymityUseCase,
        connectServerUseCase = connectServerUseCase,
        disconnectServerUseCase = disconnectServerUseCase,
        refreshAccessToken = refreshAccessToken,
        userLoggedIn = userLoggedIn,
        autoApproveSubscriptionsUseCase = autoApproveSubscriptionsUseCase,
        persistMessagesUseCase = persistMessagesUseCase,
        updateChatsLastMessageUseCase = updateChatsLastMessageUseCase,
        presenceUserListenerUseCase = presenceUserListenerUseCase,
        enablePushNotificationsUseCase = enablePushNotificationsUseCase
    ),
    reducer = XmppReducer(),
    postProcessor = XmppPostProcessor()
) {

    // timeToConnectServer is the delay in seconds before the next connect attempt. isOnResume
    // decides whether a Disconnected effect leads to a reconnect.
    data class State(
        val connectionStatus: ConnectionStatus = ConnectionStatus.Disconnected,
        val isOnResume: Boolean = false,
        val timeToConnectServer: Long = 0L,
        val error: Throwable? = null
    )

    // CheckAnonymity can start a connection for a non-anonymous user. DisconnectServer pauses and
    // disconnects, which also stops automatic reconnects.
    sealed class Wish {
        object CheckAnonymity : Wish()
        object DisconnectServer : Wish()
    }

    sealed class Action {
        object CheckUserLoggedIn:Action()
        object CheckAnonimity:Action()
        object ConnectToServer:Action()
        object PauseAndDisconnectServer:Action()
        object DisconnectServer:Action()
        object AutoApproveSubscriptions:Action()
        object PersistMessages:Action()
        object ApproveSubscriptionsAndPersistMessages:Action()
        data class UpdateChatsLastMessage(val message:MessageEntity):Action()
    }

    sealed class Effect {
        data class NewUserAdded(val userId: String) : Effect()
        data class NewMessageSaved(val message: MessageEntity) : Effect()
        data class ChatUpdated(val chat: ChatEntity) : Effect()
        data class ErrorOccurred(val error: Throwable) : Effect()

        object ConnectingToServer : Effect()
        object LoggedIn : Effect()
        object LoggedOut : Effect()
        object Connected : Effect()
        object NoEffect : Effect()
        object OnPaused : Effect()

        object Disconnected : Effect()
    }

    // Each action maps to one private method. Its effects are caught, subscribed on the IO
    // scheduler and delivered on the Android main thread.
    class XmppActor(
        private val checkAnonymityUseCase: CheckAnonymityUseCase,
        private val connectServerUseCase: ConnectMessagingServerUseCase,
        private val disconnectServerUseCase: DisconnectMessagingServerUseCase,
        private val refreshAccessToken: RefreshAccessTokenUseCase,
        private val userLoggedIn: UserLoggedInUseCase,
        private val autoApproveSubscriptionsUseCase: AutoApproveSubscriptionsUseCase,
        private val persistMessagesUseCase: PersistMessagesUseCase,
        private val updateChatsLastMessageUseCase: UpdateChatsLastMessageUseCase,
        private val presenceUserListenerUseCase: PresenceUserListenerUseCase,
        private val enablePushNotificationsUseCase: EnablePushNotificationsUseCase
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * Any error not handled inside a branch ends that branch with a single ErrorOccurred. The
         * post processor answers it with a disconnect.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            Action.CheckUserLoggedIn -> checkUserLoggedIn()
            Action.ConnectToServer -> connectServer(state.timeToConnectServer)
            Action.PauseAndDisconnectServer -> pauseAndDisconnectServer()
            Action.DisconnectServer -> disconnectServer()
            Action.AutoApproveSubscriptions -> autoApproveSubscriptions()
            Action.PersistMessages -> persistMessages()
            Action.ApproveSubscriptionsAndPersistMessages -> approveSubscriptionsAndPersistMessages()
            is Action.UpdateChatsLastMessage -> updateChatsLastMessage(action.message)
            Action.CheckAnonimity -> checkAnonimity()
        }.onErrorReturn { error -> Effect.ErrorOccurred(error) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * An anonymous user yields NoEffect, so nothing follows. Otherwise LoggedIn sets
         * isOnResume and triggers a connect.
         */
        private fun checkAnonimity() : Observable<Effect> {
            return checkAnonymityUseCase()
                .map { isAnonymous ->
                    if (isAnonymous) Effect.NoEffect else Effect.LoggedIn
                }.toObservable()
        }

        /**
         * The resulting chat is emitted as ChatUpdated, which the reducer does not store in State.
         */
        private fun updateChatsLastMessage(message: MessageEntity): Observable<Effect> =
            updateChatsLastMessageUseCase(message, null).toObservable()
                .map { chat -> Effect.ChatUpdated(chat) }

        private fun persistMessages(): Observable<Effect> =
            persistMessagesUseCase()
                .map { msg -> Effect.NewMessageSaved(msg) }

        /**
         * Each approved user id becomes NewUserAdded, and the post processor then starts another
         * PersistMessages action.
         */
        private fun autoApproveSubscriptions(): Observable<Effect> =
            autoApproveSubscriptionsUseCase()
                .map { Effect.NewUserAdded(it) }

        /**
         * Presence events are mapped to NoEffect, so they change nothing in State.
         */
        private fun observeUserOnlineStatus(): Observable<Effect> =
            presenceUserListenerUseCase()
                .map { Effect.NoEffect }


        private fun enablePushNotifications(addressee: String): Observable<Effect> =
            enablePushNotificationsUseCase(addressee)
                .andThen(Observable.just(Effect.NoEffect))

        /**
         * The three streams run at the same time and their effects interleave. An error from any
         * one of them ends the merged stream with ErrorOccurred.
         */
        private fun approveSubscriptionsAndPersistMessages(): Observable<Effect> =
            Observable.mergeArray(
                autoApproveSubscriptions(),
                persistMessages(),
                observeUserOnlineStatus()
            )

        /**
         * OnPaused is emitted before the disconnect starts. So isOnResume is already false when
         * Disconnected reaches the post processor, and no reconnect follows.
         */
        private fun pauseAndDisconnectServer(): Observable<Effect> =
            disconnectServerUseCase()
                .andThen(Observable.just<Effect>(Effect.Disconnected))
                .startWith(Observable.just(Effect.OnPaused))


        /**
         * Unlike the paused variant, this leaves isOnResume unchanged. After an error, the
         * Disconnected that follows therefore reconnects while the user is still active.
         */
        private fun disconnectServer(): Observable<Effect> =
            disconnectServerUseCase()
                .andThen(Observable.just(Effect.Disconnected))



        /**
         * The post processor turns LoggedOut into PauseAndDisconnectServer and LoggedIn into a
         * connect.
         */
        private fun checkUserLoggedIn(): Observable<Effect> =
            userLoggedIn()
                .map {
                    if(it.isLoggedIn) Effect.LoggedIn else Effect.LoggedOut
                }

        /**
         * First waits retryTime seconds: 0 for the first connect or after a successful connection,
         * 8 after an ErrorOccurred. When the connection stream completes normally, Disconnected is
         * appended, which reconnects if isOnResume is still true. On an error the appended
         * Disconnected is skipped and ErrorOccurred takes its place.
         */
        private fun connectServer(retryTime: Long): Observable<Effect> =
            Observable.timer(retryTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .flatMap { _ ->
                    connectServerUseCase()
                }.map {
                    // Statuses other than Connecting and Connected map to NoEffect and leave State
                    // unchanged.
                    when (it) {
                        ConnectionStatus.Connecting -> Effect.ConnectingToServer
                        ConnectionStatus.Connected -> Effect.Connected
                        else -> Effect.NoEffect
                    }
                }.concatWith(Observable.just<Effect>(Effect.Disconnected))
                .doOnError {
                    Log.d(LOG_TAG, it.message.toString())
                }.onErrorReturn { error ->
                    // On an authorization failure, disconnect and refresh the access token before reporting the error
                    if (isNotAuthorized(error)) {
                        // blockingSubscribe makes the disconnect and token refresh finish before
                        // ErrorOccurred is returned. So the retry that this error leads to starts
                        // only after the refresh has completed.
                        disconnectServerUseCase()
                            .andThen(refreshAccessToken().toObservable())
                            .blockingSubscribe()
                    }
                    Effect.ErrorOccurred(error)
                }

        /**
         * Only a SASL not_authorized failure counts here. Other SASL errors and all other
         * exceptions skip the token refresh.
         */
        private fun isNotAuthorized(error: Throwable) =
            error is SASLErrorException &&
                    error.saslFailure.saslError == SASLError.not_authorized
    }

    // Only connection effects and login effects change State. Data effects pass it through
    // unchanged.
    class XmppReducer : Function2<State, Effect, State> {
        override fun invoke(state: XmppFeature.State, effect: Effect): XmppFeature.State = when (effect) {
            // Resetting the delay to 0 means the next connect after a normal close starts at once.
            Effect.Connected -> state.copy(
                connectionStatus = ConnectionStatus.Connected,
                timeToConnectServer = 0
            )
            Effect.ConnectingToServer -> state.copy(
                connectionStatus = ConnectionStatus.Connecting
            )
            is Effect.ErrorOccurred -> state.copy(
                connectionStatus = ConnectionStatus.Error,
                timeToConnectServer = TIME_TO_RECONNECT,
                error = effect.error
            )
            // The ErrorOccurred branch above sets the delay to TIME_TO_RECONNECT and keeps the
            // error. LoggedIn marks the user active, so later Disconnected effects reconnect.
            Effect.LoggedIn -> state.copy(isOnResume = true)
            Effect.LoggedOut -> state
            // Clearing isOnResume is what stops the reconnect loop after a pause.
            Effect.OnPaused -> state.copy(isOnResume = false)
            Effect.Disconnected -> state.copy(connectionStatus = ConnectionStatus.Disconnected)

            is Effect.NewUserAdded,Effect.NoEffect, is Effect.NewMessageSaved, is Effect.ChatUpdated-> state
        }
    }

    // Chains effects into next actions: LoggedIn leads to a connect, Connected to subscription and
    // message work, ErrorOccurred to a disconnect, and Disconnected to a reconnect.
    class XmppPostProcessor : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when{
                effect == Effect.LoggedIn -> Action.ConnectToServer
                // For example, an error sets a delay of 8, DisconnectServer emits Disconnected,
                // and with isOnResume true the connect waits 8 seconds. After OnPaused, isOnResume
                // is false and the chain stops here.
                effect == Effect.Disconnected -> if (state.isOnResume)Action.ConnectToServer else null
                effect == Effect.LoggedOut -> Action.PauseAndDisconnectServer
                effect is Effect.ErrorOccurred -> Action.DisconnectServer
                effect is Effect.NewMessageSaved -> Action.UpdateChatsLastMessage(effect.message)
                // Each new connection starts the merged approval, persistence and presence streams
                // again.
                effect == Effect.Connected -> Action.ApproveSubscriptionsAndPersistMessages
                effect is Effect.NewUserAdded -> Action.PersistMessages
                else -> null
            }
        }
    }

    // Each wish maps to exactly one action. DisconnectServer uses the pausing variant, so
    // reconnects stop.
    class XmppWishToAction : Function1<Wish, Action> {
        override fun invoke(wish: Wish) = when (wish) {
            Wish.CheckAnonymity -> Action.CheckAnonimity
            Wish.DisconnectServer -> Action.PauseAndDisconnectServer
        }
    }

    companion object {
        const val LOG_TAG = "XMPPFeature"
        /**
         * A value in seconds, passed to Observable.timer through State.timeToConnectServer.
         */
        const val TIME_TO_RECONNECT = 8L
    }
}
