/*
 * Runs the MVICore screen where the user picks a contact from the Just contacts list and either
 * invites that contact as a sports manager or revokes an existing invitation. Each Wish goes to
 * InviteManagerActor, which turns it into an Observable of Effects. InviteManagerReducer folds
 * those effects into the immutable State, and InviteManagerNewsPublisher turns back and profile
 * wishes into one-shot News for navigation. At start the bootstrapper requests the connection
 * status and then the contact list. Inviting and revoking take two steps: SelectUser first stores
 * selectedUser and raises a confirmation flag, and the Confirm wishes later read that selection
 * and the contact list back from State.
 */
package ooo.just.features.invitemanager

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.GetJustContactsUseCase
import ooo.just.domain.usecases.InviteJustUserAsManagerUseCase
import ooo.just.domain.usecases.RevokeManagerRequestUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import retrofit2.HttpException

/**
 * Фича по приглашению пользователей в Just в качестве менеджера
 */
class InviteManagerFeature(
    getContacts: GetJustContactsUseCase,
    inviteUser: InviteJustUserAsManagerUseCase,
    revokeManagerRequest: RevokeManagerRequestUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<InviteManagerFeature.Wish, InviteManagerFeature.Effect,
        InviteManagerFeature.State, InviteManagerFeature.News>(
    initialState = State(),
    bootstrapper = InviteManagerBootstrapper,
    actor = InviteManagerActor(
        getContacts,
        inviteUser,
        revokeManagerRequest,
        getInternetConnectionStatusUseCase
    ),
    reducer = InviteManagerReducer,
    newsPublisher = InviteManagerNewsPublisher
) {

    /**
     * Интент-представление фичи по приглашению пользователей
     */
    sealed class Wish {
        /**
         * Acts on State.selectedUser at the moment the wish is handled, and yields only NoEffect
         * when nothing is selected.
         */
        object ConfirmManagerInviting : Wish()
        object CancelManagerInviting : Wish()
        /**
         * Goes ahead only if the selected user still carries a managerInvitation, because its id
         * is needed to revoke it.
         */
        object ConfirmManagerInviteRemoving : Wish()
        object CancelManagerInviteRemoving : Wish()
        /**
         * Changes no state and only produces News.BackClicked through the news publisher.
         */
        object NavigateBack : Wish()
        /**
         * Sent by the bootstrapper when the feature starts and maps the connection status to a
         * Boolean effect.
         */
        object GetInternetConnectionStatus : Wish()

        /** Загрузить список контактов пользователя из Just */
        object LoadContacts : Wish()

        /** Нажал на пользователя */
        class SelectUser(val user: UserEntity) : Wish()

        /** Хочу посмотреть профиль пользователя */
        class ShowUserProfile(val user: UserEntity) : Wish()
    }

    /**
     * Событие изменения состояния
     */
    sealed class Effect {
        /** Контакты получены */
        class ContactsShown(val contacts: List<UserEntity>) : Effect()

        /** Загрузка началась */
        object LoadingStarted : Effect()

        /** Показать подтверждение приглашения пользователя в качестве спортивного менеджера */
        class ManagerInvitingConfirmationShown(val user: UserEntity) : Effect()
        /**
         * Ends a successful invite by clearing the selection, the invite flag and the loading
         * flag.
         */
        object UserInvited : Effect()
        object ManagerInvitingCanceled : Effect()

        /**
         * Показать подтверждение удаления приглашения пользователя
         * в качестве спортивного менеджера
         */
        class ManagerInviteRemovingConfirmationShown(val user: UserEntity) : Effect()
        /**
         * Ends a successful revocation the same way, for the removal flag.
         */
        object ManagerInviteRemoved : Effect()
        object ManagerInviteRemovingCanceled : Effect()

        /**
         * Emitted for wishes that carry no state change, so the reducer returns the state
         * unchanged while an effect still passes through to the news publisher together with its
         * wish.
         */
        object NoEffect : Effect()
        object ErrorCleared : Effect()
        /**
         * Resets the selection, both confirmation flags and loading, and keeps the error in State
         * until ErrorCleared.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    /**
     * Состояние дела фичи по приглашению пользователей
     */
    data class State(
        /** Список контактов пользователя из Just */
        val contacts: List<UserEntity> = listOf(),

        /** Текущий пользователь, который сейчас используется дело */
        val selectedUser: UserEntity? = null,

        /** Хочу отправить приглашение новой SportClubManager */
        val wantInviteUser: Boolean = false,

        /** Хочу удалить SportClubManagerInvitation существующего SportClubManager */
        val wantRemoveInvitation: Boolean = false,

        /** Данные дела загружаются */
        val isLoading: Boolean = false,

        /** Ошибка фичи */
        val error: Throwable? = null,

        /** Проверка подключения к интернету */
        val isConnectToInternet: Boolean = true
    )

    /**
     * Pure mapping from the current state and one effect to a new State via copy; each Effect
     * subtype has its own branch.
     */
    internal object InviteManagerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // The cancel branches lower only their flag, so selectedUser keeps its value until the
            // next selection, success or error.
            Effect.ManagerInvitingCanceled -> state.copy(wantInviteUser = false)
            is Effect.ManagerInvitingConfirmationShown -> state.copy(
                selectedUser = effect.user,
                wantInviteUser = true
            )
            Effect.ManagerInviteRemovingCanceled -> state.copy(wantRemoveInvitation = false)
            is Effect.ManagerInviteRemovingConfirmationShown -> state.copy(
                selectedUser = effect.user,
                wantRemoveInvitation = true
            )
            Effect.ManagerInviteRemoved -> state.copy(
                selectedUser = null,
                wantRemoveInvitation = false,
                isLoading = false
            )
            // Raised by the start of loading, inviting and revoking, and lowered by ContactsShown,
            // UserInvited, ManagerInviteRemoved and ErrorOccurred.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.ContactsShown -> state.copy(
                contacts = effect.contacts,
                isLoading = false
            )
            Effect.UserInvited -> state.copy(
                selectedUser = null,
                wantInviteUser = false,
                isLoading = false
            )
            // Returning the same instance leaves state untouched for wishes handled only as news.
            Effect.NoEffect -> state
            is Effect.ErrorOccurred -> state.copy(
                selectedUser = null,
                wantInviteUser = false,
                wantRemoveInvitation = false,
                isLoading = false,
                error = effect.error
            )
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.InternetConnectionStatus ->
                state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    /**
     * Holds the use cases, turns each wish into a stream of effects and builds updated contact
     * lists locally instead of reloading them.
     */
    class InviteManagerActor(
        private val getContacts: GetJustContactsUseCase,
        private val inviteUserAsManager: InviteJustUserAsManagerUseCase,
        private val revokeManagerRequest: RevokeManagerRequestUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Every branch passes through the shared onError wrapper, which records the failure in
         * Crashlytics and maps it to ErrorOccurred. Effects are then delivered on the Android main
         * thread, where the reducer runs.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.LoadContacts -> loadContacts()
            is Wish.SelectUser -> selectUser(wish.user)
            is Wish.ShowUserProfile -> noEffect()
            // Selection and contacts are read from the state passed with this wish, so SelectUser
            // must have been reduced beforehand.
            Wish.ConfirmManagerInviting -> confirmManagerInviting(state.selectedUser, state.contacts)
            Wish.CancelManagerInviting -> cancelManagerInviting()
            Wish.ConfirmManagerInviteRemoving ->
                confirmManagerInviteRemoving(state.selectedUser, state.contacts)
            Wish.CancelManagerInviteRemoving -> cancelManagerInviteRemoving()
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorCleared) { error ->
            FirebaseCrashlyticsManager.recordException(error)
            Effect.ErrorOccurred(error)
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * LoadingStarted is emitted before the request's result. The cast widens the mapped stream
         * to Effect so that startWith accepts a different subtype.
         */
        private fun loadContacts(): Observable<Effect> = getContacts()
            .map { contacts -> Effect.ContactsShown(contacts) as Effect }
            .startWith(Effect.LoadingStarted)

        /**
         * The choice depends only on whether the contact already has a managerInvitation. With
         * one, the removal confirmation opens; without one, the invite confirmation opens.
         */
        private fun selectUser(user: UserEntity): Observable<Effect> = if (user.managerInvitation != null) {
            Observable.just(Effect.ManagerInviteRemovingConfirmationShown(user))
        } else {
            Observable.just(Effect.ManagerInvitingConfirmationShown(user))
        }

        private fun confirmManagerInviting(
            user: UserEntity?,
            users: List<UserEntity>
        ): Observable<Effect> = when {
            // The result of the invite call is the new invitation. For contacts [A, B] with B
            // selected, the list becomes [A, B carrying that invitation], and every other item is
            // kept as it is.
            user != null -> inviteUserAsManager(user.id).toObservable()
                .flatMap { managerInvitation ->
                    val newUsers = users.map { item ->
                        if (item.id == user.id)
                            item.copy(managerInvitation = managerInvitation)
                        else item
                    }
                    // Both sources are immediate, so ContactsShown comes before UserInvited and
                    // the list is refreshed before the confirmation closes.
                    Observable.merge(
                        Observable.just(Effect.ContactsShown(newUsers) as Effect),
                        Observable.just(Effect.UserInvited as Effect)
                    )
                }
                .startWith(Effect.LoadingStarted)
                .onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
                    // HTTP 400 означает, что пользователь уже приглашён
                    if (error is HttpException && error.code() == 400) {
                        // This replacement error then reaches the actor's shared handler and ends
                        // up in State.error as ErrorOccurred. Any other failure passes through
                        // unchanged.
                        Observable.error(UserAlreadyInvitedError())
                    } else {
                        Observable.error(error)
                    }
                })

            else -> noEffect()
        }

        private fun cancelManagerInviting(): Observable<Effect> =
            Observable.just(Effect.ManagerInvitingCanceled)

        private fun confirmManagerInviteRemoving(
            user: UserEntity?,
            users: List<UserEntity>
        ): Observable<Effect> {
            // Captured once, so the smart cast below can use its id without a second lookup.
            val managerInvitation = user?.managerInvitation
            return when {
                user != null && managerInvitation != null -> {
                    // The revoke call completes without a value. Its andThen item only triggers
                    // the flatMap, which emits the updated list followed by ManagerInviteRemoved.
                    revokeManagerRequest(managerInvitation.id)
                        .andThen(Observable.just(Effect.ManagerInviteRemoved))
                        .flatMap { _ ->
                            val newUsers = users.map { item ->
                                if (item.id == user.id)
                                    // Example: for [A, B] with B selected, B's invitation becomes
                                    // null, so selecting B again offers an invite instead of a
                                    // removal.
                                    item.copy(managerInvitation = null)
                                else item
                            }
                            Observable.merge(
                                Observable.just(Effect.ContactsShown(newUsers) as Effect),
                                Observable.just(Effect.ManagerInviteRemoved as Effect)
                            )
                        }
                        .startWith(Effect.LoadingStarted)
                }

                else -> noEffect()
            }
        }

        private fun cancelManagerInviteRemoving(): Observable<Effect> =
            Observable.just(Effect.ManagerInviteRemovingCanceled)

        /**
         * Shared by every branch that has nothing to change and by confirmations made with no
         * valid selection.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Only ConnectionStatus.Connected maps to true, and every other status counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { status -> Effect.InternetConnectionStatus(status == ConnectionStatus.Connected) }
    }

    /**
     * News depends on the wish alone, so each NoEffect emitted for NavigateBack or ShowUserProfile
     * yields exactly one News. Every other wish yields null, which means no news.
     */
    object InviteManagerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            Wish.NavigateBack -> News.BackClicked
            is Wish.ShowUserProfile -> News.ShowProfileClicked(wish.user)
            else -> null
        }
    }

    /**
     * Emits the two startup wishes in order, so the connection status is requested before the
     * contacts begin loading.
     */
    object InviteManagerBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadContacts
        )
    }

    /**
     * Текущая новость дела
     */
    sealed class News {
        /** Кнопка "Назад" нажата */
        object BackClicked : News()

        /** Нажал на кнопку перехода в профиль пользователя */
        class ShowProfileClicked(val contact: UserEntity) : News()
    }
}
