/*
 * Runs a one-to-one chat screen as an MVICore feature. Wishes go unchanged to an actor, which
 * calls use cases and returns effects; a reducer folds each effect into an immutable State; a
 * post-processor turns some effects into follow-up wishes; a news publisher emits navigation
 * events. At startup the bootstrapper queues wishes that begin loading, fetch the contact, count
 * stored messages, and watch online, XMPP and internet status. Loading then runs as a chain
 * through the post-processor: count, optional archive fetch, local load, mark as read, then a
 * subscription whose incoming messages come back as ShowNewMessage wishes.
 */
package ooo.just.features.singlechat

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import ooo.just.common.constants.LIMIT_300
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.AddUserIfNeededUseCase
import ooo.just.domain.usecases.GetCountUserMessageUseCase
import ooo.just.domain.usecases.GetOnlineStatusUseCase
import ooo.just.domain.usecases.GetUserByIDUseCase
import ooo.just.domain.usecases.chat.ClearChatUseCase
import ooo.just.domain.usecases.chat.GetLastMessageUseCase
import ooo.just.domain.usecases.chat.GetXMPPConnectionStatusUseCase
import ooo.just.domain.usecases.chat.LoadArchivedMessagesUseCase
import ooo.just.domain.usecases.chat.LoadMessagesUseCase
import ooo.just.domain.usecases.chat.MarkMessageAsReadUseCase
import ooo.just.domain.usecases.chat.SendTextMessageUseCase
import ooo.just.domain.usecases.chat.UpdateChatsLastMessageUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.push.SendPushUseCase
import ooo.just.features.singlechat.SingleChatFeature.Effect
import ooo.just.features.singlechat.SingleChatFeature.News
import ooo.just.features.singlechat.SingleChatFeature.State
import ooo.just.features.singlechat.SingleChatFeature.Wish

/**
 * The wish type also serves as the action type, so wishToAction is the identity. Every use case
 * passed in here is only handed on to SingleChatActor.
 */
class SingleChatFeature(
    initialState: State,
    getUserByIDUseCase: GetUserByIDUseCase,
    loadMessages: LoadMessagesUseCase,
    loadArchivedMessages: LoadArchivedMessagesUseCase,
    sendTextMessage: SendTextMessageUseCase,
    sendPush: SendPushUseCase,
    addUserIfNeeded: AddUserIfNeededUseCase,
    markMessageAsRead: MarkMessageAsReadUseCase,
    getOnlineStatus: GetOnlineStatusUseCase,
    getXMPPConnectionStatusUseCase: GetXMPPConnectionStatusUseCase,
    getLastMessage: GetLastMessageUseCase,
    clearChat: ClearChatUseCase,
    updateChatsLastMessage: UpdateChatsLastMessageUseCase,
    getCountUserMessage: GetCountUserMessageUseCase,
    getInternetConnectionStatusUseCase : GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    wishToAction = { it },
    bootstrapper = SingleChatBootstrapper,
    actor = SingleChatActor(
        getUserByIDUseCase = getUserByIDUseCase,
        loadMessagesUseCase = loadMessages,
        loadArchivedMessagesUseCase = loadArchivedMessages,
        sendTextMessage = sendTextMessage,
        sendPush = sendPush,
        addUserIfNeededUseCase = addUserIfNeeded,
        markMessageAsRead = markMessageAsRead,
        onlineStatus = getOnlineStatus,
        getXMPPConnectionStatusUseCase = getXMPPConnectionStatusUseCase,
        getLastMessage = getLastMessage,
        clearChat = clearChat,
        updateChatsLastMessage = updateChatsLastMessage,
        getCountUserMessage = getCountUserMessage,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = SingleChatReducer,
    postProcessor = SingleChatPostProcessor,
    newsPublisher = SingleChatNewsPublisher,
) {
    // The reducer keeps this as the single source of truth for the screen, and each effect yields
    // a modified copy. isLoading starts as true and is cleared by MessagesLoaded,
    // NewMessagesSubscribed, ClearError or ErrorOccurred.
    data class State(
        val chat: ChatEntity,
        val user: UserEntity? = null,
        val isOnline: Boolean = chat.isOnline,
        val xmppStatus: ConnectionStatus = ConnectionStatus.Disconnected,
        val messages: List<MessageEntity> = emptyList(),
        val isLoading: Boolean = true,
        val messageDraft: String = "",
        val isOptionsVisible: Boolean = false,
        val needLoadArchivedMessages: Boolean = false,
        val needSubscribeToNewMessage: Boolean = true,
        val error: Throwable? = null,
        val limit: Int = LIMIT_300,
        val offset: Int = 0,
        val isConnectToInternet: Boolean = true
    ) {
        val alias: String
            get() = chat.alias

        val avatarUrl: String
            get() = chat.imageUrl

        val displayName: String
            get() = chat.title
    }

    // The UI sends some of these wishes, the bootstrapper sends others, and the post-processor
    // sends the rest as steps in the loading chain.
    sealed class Wish {
        data object LoadUserByID : Wish()
        data object StartLoading : Wish()
        data object AddUserIfNeeded : Wish()
        data object GetInternetConnectionStatus : Wish()


        data object LoadMessages : Wish()
        data object LoadArchivedMessages : Wish()
        data object CheckToLoadArchivedMessages : Wish()

        data object ObserveNewMessage : Wish()
        data object MarkMessagesAsRead : Wish()

        data object CheckOnlineStatus : Wish()
        data object CheckXMPPConnectionStatus : Wish()

        data object ShowOptions : Wish()
        data object HideOptions : Wish()

        class ShowNewMessage(val message: MessageEntity) : Wish()

        data object NavigateBack : Wish()
        data object ShowProfile : Wish()

        data object ClearChat : Wish()

        data object SendMessage : Wish()
        class ChangeMessageDraft(val messageDraft: String) : Wish()

    }

    // Every subclass has a branch in SingleChatReducer. A new subclass without a branch reaches
    // that reducer's throwing else.
    sealed class Effect {
        class UserAdd(val user: UserEntity) : Effect()
        class MessagesLoaded(val messages: List<MessageEntity>) : Effect()
        class LoadArchivedMessagesChecked(val count: Int) : Effect()
        class ArchivedMessagesLoaded(val count: Int) : Effect()
        class NewMessage(val message: MessageEntity) : Effect()
        class NewMessageShown(val messages: List<MessageEntity>) : Effect()
        class OnlineStatusChanged(val isOnline: Boolean) : Effect()
        class XMPPConnectionStatusChanged(val connectionStatus: ConnectionStatus) : Effect()
        data object LoadingStarted : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
        data object ClearError : Effect()

        data object OptionsShown : Effect()
        data object OptionsHided : Effect()

        data object NewMessagesSubscribed : Effect()

        data object MessagesMarkedAsRead : Effect()

        data object ChatCleared : Effect()

        data object MessageSent : Effect()
        class MessageDraftChanges(val messageDraft: String) : Effect()

        data object NoEffect : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

    }

    // These one-off events are emitted only for NavigateBack and ShowProfile. The actor maps both
    // of those wishes to NoEffect.
    sealed class News() {
        data object BackClicked : News()
        class ToolbarClicked(val alias: String) : News()
    }

    // Maps each wish to a stream of effects. The exhaustive when in invoke forces a branch for
    // every Wish subclass.
    class SingleChatActor(
        private val getUserByIDUseCase: GetUserByIDUseCase,
        private val loadMessagesUseCase: LoadMessagesUseCase,
        private val loadArchivedMessagesUseCase: LoadArchivedMessagesUseCase,
        private val sendTextMessage: SendTextMessageUseCase,
        private val sendPush: SendPushUseCase,
        private val addUserIfNeededUseCase: AddUserIfNeededUseCase,
        private val markMessageAsRead: MarkMessageAsReadUseCase,
        private val onlineStatus: GetOnlineStatusUseCase,
        private val getXMPPConnectionStatusUseCase: GetXMPPConnectionStatusUseCase,
        private val getLastMessage: GetLastMessageUseCase,
        private val clearChat: ClearChatUseCase,
        private val updateChatsLastMessage: UpdateChatsLastMessageUseCase,
        private val getCountUserMessage: GetCountUserMessageUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * A fresh random UUID is made on every send, so no two push requests share a key.
         */
        private fun getIdempotencyKey(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * The state argument is the feature's state at the time the action is processed. Branches
         * that read it, such as LoadArchivedMessages, depend on earlier effects having already
         * been reduced.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                Wish.StartLoading -> startLoading()
                Wish.LoadMessages -> loadMessages(state.chat.addressee, state.user)
                Wish.CheckToLoadArchivedMessages -> checkToLoadArchivedMessages(state.chat.addressee)
                Wish.LoadArchivedMessages -> loadArchivedMessages(state)
                Wish.SendMessage -> sendMessageClicked(state.messageDraft, state.chat.addressee)
                is Wish.ChangeMessageDraft -> messageDraftChanges(wish.messageDraft)
                Wish.NavigateBack -> noEffect()
                Wish.ShowProfile -> noEffect()
                Wish.AddUserIfNeeded -> addUserIfNeeded(state.chat.addressee)
                Wish.LoadUserByID -> loadUserByID(state.chat.addressee)
                Wish.MarkMessagesAsRead -> markMessagesAsRead(state)
                Wish.ShowOptions -> showOptions()
                Wish.ClearChat -> clearMessagesInChat(state.chat.addressee)
                Wish.HideOptions -> hideOptions()
                Wish.CheckOnlineStatus -> checkOnlineStatus(state.chat.addressee)
                Wish.CheckXMPPConnectionStatus -> checkXMPPConnectionStatus()
                Wish.ObserveNewMessage -> observeNewMessage(state.chat.addressee)
                is Wish.ShowNewMessage -> showNewMessage(state.messages, wish.message)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ClearError) {
                    // Errors from any branch go through the project's onError helper. The helper
                    // is given ClearError and this lambda, which reports the throwable to
                    // Crashlytics and wraps it as ErrorOccurred for the reducer.
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * The reducer's handling of this sets isLoading back to true, even though State already
         * starts with it set.
         */
        private fun startLoading(): Observable<Effect> {
            return Observable.just(Effect.LoadingStarted)
        }

        /**
         * ChatCleared is emitted only after the clear operation completes. A failure skips it and
         * goes to the error handler instead.
         */
        private fun clearMessagesInChat(addressee: String): Observable<Effect> {
            return clearChat.invoke(addressee)
                .andThen(Observable.just(Effect.ChatCleared))
        }

        /**
         * Example: the current ids are [1, 2]. An incoming id 3 gives [1, 2, 3]. An incoming id 2
         * with new text gives [1, 2'] in the same order. An incoming id 2 with identical text
         * gives NoEffect.
         */
        private fun showNewMessage(
            messages: List<MessageEntity>,
            message: MessageEntity
        ): Observable<Effect> {
            // A match needs the same id. A message with a known id but different text replaces
            // the old entry in place.
            val containMessage =
                messages.firstOrNull { it.id == message.id }
            // When the id is unknown, the message is appended at the end, so the list order is the
            // arrival order.
            containMessage ?: return Observable.just(Effect.NewMessageShown(messages + listOf(message)))
            if (containMessage.text != message.text) {
                return Observable.just(Effect.NewMessageShown(messages.map { if (it.id == message.id) message else it }))
            }
            // NoEffect leaves the state unchanged, and the post-processor ignores it. A duplicate
            // delivery therefore does not trigger another mark-as-read pass.
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Every message this stream emits becomes a NewMessage effect. The reducer ignores
         * NewMessage, and the post-processor turns it into ShowNewMessage, which merges the
         * message into the list.
         */
        private fun observeNewMessage(addressee: String): Observable<Effect> =
            getLastMessage.invoke(addressee)
                .map { message ->
                    Effect.NewMessage(message)
                }

        /**
         * distinctUntilChanged drops repeated values. For example, true, true, false produces only
         * two OnlineStatusChanged effects.
         */
        private fun checkOnlineStatus(addressee: String): Observable<Effect> =
            onlineStatus.invoke(addressee)
                .distinctUntilChanged()
                .map {
                    Effect.OnlineStatusChanged(it)
                }

        /**
         * Consecutive identical connection statuses are collapsed, so the reducer sees only real
         * transitions.
         */
        private fun checkXMPPConnectionStatus(): Observable<Effect> =
            getXMPPConnectionStatusUseCase.invoke()
                .distinctUntilChanged()
                .map {
                    Effect.XMPPConnectionStatusChanged(it)
                }

        private fun hideOptions(): Observable<Effect> = Observable.just(Effect.OptionsHided)

        private fun showOptions(): Observable<Effect> = Observable.just(Effect.OptionsShown)

        /**
         * The last element of messages is passed on as the chat's latest message, so the list is
         * treated as ordered oldest to newest.
         */
        private fun markMessagesAsRead(state: State): Observable<Effect> {
            // The remote calls run only when there is at least one message, because last() would
            // throw on an empty list.
            if (state.messages.isNotEmpty()) {
                return markMessageAsRead.invoke(state.chat.addressee)
                    .subscribeOn(Schedulers.io())
                    .andThen(
                        updateChatsLastMessage.invoke(
                            state.messages.last(),
                            state.user
                        )
                    )
                    .toObservable()
                    .map {
                        return@map when {
                            state.needSubscribeToNewMessage -> Effect.NewMessagesSubscribed
                            else -> Effect.MessagesMarkedAsRead
                        }
                    }
            }
            // An empty chat still reports NewMessagesSubscribed. This means the incoming-message
            // subscription starts even when nothing has been loaded.
            return Observable.just(Effect.NewMessagesSubscribed)
        }

        /**
         * The UserAdd effect stores the user in State. The post-processor then issues
         * AddUserIfNeeded with the same addressee.
         */
        private fun loadUserByID(addressee: String): Observable<Effect> =
            getUserByIDUseCase.invoke(addressee)
                .map<Effect> { user -> Effect.UserAdd(user) }
                .toObservable()

        /**
         * The result value is discarded. Only completion matters here, and a failure surfaces
         * through the shared error handler.
         */
        private fun addUserIfNeeded(addressee: String): Observable<Effect> =
            addUserIfNeededUseCase.invoke(addressee)
                .map<Effect> { Effect.NoEffect }
                .toObservable()

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * This is reached only after ArchivedMessagesLoaded. Any archive fetch has therefore
         * finished before the local store is read.
         */
        private fun loadMessages(
            addressee: String,
            user: UserEntity?
        ): Observable<Effect> =
            loadMessagesUseCase
                .invoke(addressee)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map {
                    // Each message is rebuilt with the from and to fields cut at the first '@'.
                    // For example, "alice@host/res" becomes "alice". A value without '@' stays
                    // unchanged.
                    val messageEntity = it.map { message ->
                        MessageEntity(
                            id = message.id,
                            text = message.text,
                            from = message.from.substringBefore('@'),
                            to = message.to.substringBefore('@'),
                            dateTime = message.dateTime,
                            messageStatus = message.messageStatus,
                            unread = message.unread
                        )
                    }
                    // This runs on the io scheduler set above and blocks it until the chat's last
                    // message is stored. It is skipped for an empty result.
                    if (messageEntity.isNotEmpty()) {
                        updateChatsLastMessage.invoke(messageEntity.last(), user).blockingGet()
                    }
                    Effect.MessagesLoaded(messageEntity)
                }

        /**
         * The reducer turns the returned count into the needLoadArchivedMessages flag. The
         * post-processor then always issues LoadArchivedMessages.
         */
        private fun checkToLoadArchivedMessages(addressee: String): Observable<Effect> =
            getCountUserMessage.invoke(addressee)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map {
                    Effect.LoadArchivedMessagesChecked(it)
                }

        /**
         * This step always emits an ArchivedMessagesLoaded effect, whether the archive is skipped,
         * loaded or fails. The post-processor's chain therefore always continues on to
         * LoadMessages.
         */
        private fun loadArchivedMessages(state: State): Observable<Effect> {
            // The flag was set by the reducer from the count check, so the remote archive is
            // queried only when fewer than 10 messages are stored.
            if (!state.needLoadArchivedMessages) {
                return Observable.just<Effect>(Effect.ArchivedMessagesLoaded(0))
            }
            return loadArchivedMessagesUseCase
                .invoke(
                    address = state.chat.addressee,
                    limit = state.limit,
                    offset = state.offset
                )
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map<Effect> {
                    Effect.ArchivedMessagesLoaded(it)
                }
                .onErrorReturn {
                    // A failed archive fetch is swallowed as a count of 0 instead of reaching the
                    // error handler. The local messages still load afterwards.
                    Effect.ArchivedMessagesLoaded(0)
                }
        }

        private fun messageDraftChanges(messageDraft: String): Observable<Effect> =
            Observable.just(Effect.MessageDraftChanges(messageDraft))

        /**
         * The draft is read from State when the wish is processed, so whatever text the last
         * MessageDraftChanges stored is what gets sent.
         */
        private fun sendMessageClicked(
            messageDraft: String,
            addressee: String
        ) : Observable<Effect> {
            // concat subscribes to the push only after the text send completes. If the text send
            // fails, no push is sent. MessageSent, which clears the draft, is emitted before the
            // push is attempted.
            return Observable.concat(
                sendTextMessage.invoke(messageDraft, addressee)
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.just(Effect.MessageSent)),
                sendPush.invoke(messageDraft, addressee, getIdempotencyKey())
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.just(Effect.NoEffect)),
            )
        }

        /**
         * Only ConnectionStatus.Connected counts as online, and every other status maps to false.
         */
        private  fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Observable.fromArray emits these wishes in the listed order. Each one starts an independent
    // branch: internet, loading, user lookup, the archive-count chain, presence and XMPP status.
    object SingleChatBootstrapper : Function0<Observable<Wish>> {
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(
                Wish.GetInternetConnectionStatus,
                Wish.StartLoading,
                Wish.LoadUserByID,
                Wish.CheckToLoadArchivedMessages,
                Wish.CheckOnlineStatus,
                Wish.CheckXMPPConnectionStatus,
            )
    }

    // This is keyed on the wish rather than the effect. Both matching wishes produce NoEffect, and
    // ToolbarClicked carries the alias from the current State.
    object SingleChatNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish == Wish.NavigateBack -> News.BackClicked
                wish == Wish.ShowProfile -> News.ToolbarClicked(state.alias)
                else -> null
            }
    }

    // Turns completed steps into the next wish, so the loading sequence is driven by effects
    // instead of by the bootstrapper's order.
    object SingleChatPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? =
            when {
                effect is Effect.UserAdd -> Wish.AddUserIfNeeded
                // The archive check always proceeds to LoadArchivedMessages, which decides from
                // the reduced flag whether to fetch.
                effect is Effect.LoadArchivedMessagesChecked ->
                    Wish.LoadArchivedMessages
                effect is Effect.ArchivedMessagesLoaded ->
                    Wish.LoadMessages
                // This is reached at most once in the normal flow. After it,
                // needSubscribeToNewMessage is false, and later mark-as-read passes emit
                // MessagesMarkedAsRead instead.
                effect is Effect.NewMessagesSubscribed -> Wish.ObserveNewMessage
                effect is Effect.MessagesLoaded -> Wish.MarkMessagesAsRead
                // Every merged incoming message triggers another mark-as-read pass. That pass also
                // updates the chat's last message with the newest entry in the list.
                effect is Effect.NewMessageShown -> Wish.MarkMessagesAsRead
                effect is Effect.NewMessage -> Wish.ShowNewMessage(effect.message)
                else -> null
            }
    }

    // Pure state transitions. Effects that only drive the post-processor, such as NewMessage and
    // MessagesMarkedAsRead, return the state unchanged.
    object SingleChatReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when {
            effect is Effect.UserAdd -> state.copy(user = effect.user)
            // Loading stays set here because LoadMessages still follows. MessagesLoaded
            // clears it.
            effect is Effect.ArchivedMessagesLoaded -> state
            // The threshold is strict. A count of 9 sets the flag to true, and a count of 10 sets
            // it to false.
            effect is Effect.LoadArchivedMessagesChecked ->
                state.copy(needLoadArchivedMessages = effect.count < 10)
            effect is Effect.MessageDraftChanges -> state.copy(messageDraft = effect.messageDraft)
            // The draft is cleared when the text send completes, not when the push completes.
            effect is Effect.MessageSent -> state.copy(messageDraft = "")
            effect is Effect.LoadingStarted -> state.copy(isLoading = true)
            effect is Effect.MessagesLoaded -> state.copy(
                messages = effect.messages,
                isLoading = false
            )
            // This resets the error and the loading indicator but keeps the options visibility as
            // it is.
            effect is Effect.ClearError -> state.copy(isLoading = false, error = null)
            effect is Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                isOptionsVisible = false,
                error = effect.error
            )
            effect is Effect.NewMessageShown -> state.copy(messages = effect.messages)
            effect is Effect.NoEffect -> state
            effect is Effect.OptionsHided -> state.copy(isOptionsVisible = false)
            effect is Effect.OptionsShown -> state.copy(isOptionsVisible = true)
            effect is Effect.OnlineStatusChanged -> state.copy(isOnline = effect.isOnline)
            effect is Effect.XMPPConnectionStatusChanged -> state.copy(
                xmppStatus = effect.connectionStatus
            )
            effect is Effect.NewMessage -> state
            // Clearing isLoading here covers the empty-chat path, where no MessagesLoaded effect
            // precedes the subscription.
            effect is Effect.NewMessagesSubscribed -> state.copy(
                isLoading = false,
                needSubscribeToNewMessage = false
            )
            effect is Effect.MessagesMarkedAsRead -> state
            // Only the messages in State are emptied. The user, the status flags and the
            // subscription flag are kept.
            effect is Effect.ChatCleared -> state.copy(isOptionsVisible = false, messages = emptyList())
            effect is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
