/*
 * Implements an MVICore feature for a screen that withdraws SAP, using the BaseFeature pipeline of
 * wish, actor, effect, reducer, state and news. The bootstrapper first loads the user's avatar and
 * name and reads the connection status. WithdrawalSap wishes store the chosen amount in State, and
 * OnWithdrawalClick later reads that amount back from State to run the withdrawal. Reducer output
 * then drives news, such as the receipt shown after a withdrawal completes. Actions are the wishes
 * themselves, and the post-processor never queues follow-up actions.
 */
package ooo.just.features.withdrawalsap

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserFromDbUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.WithdrawTwigsUseCase
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.Effect
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.News
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.State
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.Wish

/**
 * Wish is used as both the wish and the action type, so wishToAction passes each wish through
 * unchanged, and the bootstrapper emits LoadUserData and then GetInternetConnectionStatus when the
 * feature is created.
 */
class WithdrawalSapFeature(
    initialState: State,
    withdrawTwigsUseCase: WithdrawTwigsUseCase,
    getUserAliasUseCase: GetUserAliasUseCase,
    getUserFromDbUseCase: GetUserFromDbUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) :
    BaseFeature<Wish, Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = {
            Observable.just(Wish.LoadUserData, Wish.GetInternetConnectionStatus)
        },
        wishToAction = { it },
        actor = ExperienceActor(
            withdrawTwigsUseCase = withdrawTwigsUseCase,
            getUserAliasUseCase = getUserAliasUseCase,
            getUserFromDbUseCase = getUserFromDbUseCase,
            getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
        ),
        reducer = WalletReducer,
        postProcessor = WalletPostProcessor,
        newsPublisher = WalletNewsPublisher
    ) {

    /*
          Constants
      */
    private companion object {
        /**
         * This is the smallest amount that can be withdrawn, because the check is a strict
         * less-than: 24_999f is rejected, while exactly 25_000f goes ahead.
         */
        const val LIMIT_SAP_TO_WITHDRAWING: Float = 25_000f
    }

    /*
        State
    */
    data class State(
        val sap: Float,
        val withdrawalPercent: Float,
        val sapToTwg: Float,
        val sapToWithdrawal: Float = 0f,

        val imageUrl: String? = null,
        val twigseInfo: String? = null,
        val isWithdrawing: Boolean = false,
        val isShowDialog: Boolean = false,
        val dialogMessage: String = "",
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    /*
        Wish
    */
    sealed interface Wish {
        class WithdrawalSap(val sap: Float) : Wish

        data object OnWithdrawalClick : Wish

        data object OpenNewLevelClick : Wish

        data object LoadUserData : Wish

        class IsShowDialog(val isShowDialog: Boolean) : Wish

        data object OnResume : Wish

        data object OnPause : Wish

        data object GetInternetConnectionStatus : Wish

        data object BackClicked : Wish
    }

    /*
        News
    */
    sealed interface News {
        data object NavigateBack : News

        class OpenReceipt(
            val sap: Float,
            val sapToWithdrawal: Float,
            val twigs: Float,
            val imageUrl: String?,
            val twigseInfo: String?
        ) : News

        data object OpenNewLevel: News
    }

    /*
        Effect
    */
    sealed interface Effect {
        data object NoEffect : Effect

        class IsDialogShow(val isShowDialog: Boolean) : Effect

        class WithdrawalSapChange(val sap: Float) : Effect

        data object StartWithdrawal : Effect

        data object WithdrawalCompleted : Effect

        data object ErrorSap : Effect

        class UserDataLoaded(
            val twigseAvatarUrl: String?,
            val twigseFullName: String?
        ) : Effect

        class ErrorOccurred(val error: Throwable) : Effect

        data object ErrorCleared : Effect

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }


    /*
       Executor
      */
    class ExperienceActor(
        private val withdrawTwigsUseCase: WithdrawTwigsUseCase,
        private val getUserAliasUseCase: GetUserAliasUseCase,
        private val getUserFromDbUseCase: GetUserFromDbUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * The key is created once for each actor instance, so every withdrawal request sent by
         * this feature passes the same key to the use case.
         */
        private val idempotencyKey = UUID.randomUUID().toString()

        /**
         * Every branch result goes through the shared error mapping and is then observed on the
         * Android main thread, so reducer input arrives on the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            is Wish.WithdrawalSap -> withdrawalSapChange(wish.sap)
            is Wish.IsShowDialog -> isShowDialog(wish.isShowDialog)
            Wish.OnPause -> onPause()
            Wish.OnResume -> onResume()
            // The amount comes from State, not from the wish, so an earlier WithdrawalSap wish
            // must have set sapToWithdrawal; otherwise the default 0f is rejected by the limit
            // check.
            Wish.OnWithdrawalClick -> onWithdrawalClick(state.sapToWithdrawal)
            Wish.LoadUserData -> loadUserData()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            
            // Both wishes emit NoEffect only so the news publisher has an effect to run on, and it
            // then reacts to the wish itself.
            Wish.BackClicked ->  noEffect()
            Wish.OpenNewLevelClick ->  noEffect()
        }
            .onError(clearErrorEffect = Effect.ErrorCleared) {
                // Each failure in an actor stream, including LimitSAPError, is passed to the crash
                // reporter and becomes ErrorOccurred, which puts the throwable into State.
                FirebaseCrashlyticsManager.recordException(it)
                Effect.ErrorOccurred(it)
            }
            .observeOn(AndroidSchedulers.mainThread())

        private fun onWithdrawalClick(sapToWithdrawal: Float): Observable<Effect> {
            // For example, an amount of 10_000f skips the use case entirely and goes straight to
            // the error path.
            if (sapToWithdrawal < LIMIT_SAP_TO_WITHDRAWING) {
                return Observable.error(LimitSAPError())
            } else {
                // andThen emits WithdrawalCompleted only after the withdrawal completes; if the
                // withdrawal fails, the error goes to the shared handler instead.
                val requestFlow =
                    withdrawTwigsUseCase.invoke(idempotencyKey, sapToWithdrawal)
                        .andThen(Observable.just<Effect>(Effect.WithdrawalCompleted))

                // concat guarantees that StartWithdrawal, which sets isWithdrawing, is reduced
                // before the request runs.
                return Observable.concat(
                    Observable.just(Effect.StartWithdrawal),
                    requestFlow
                )
            }
        }

        /**
         * The alias result is passed to the database lookup, and each user entity that lookup
         * emits is mapped to a UserDataLoaded effect.
         */
        private fun loadUserData(): Observable<Effect> = getUserAliasUseCase()
            .flatMapObservable { getUserFromDbUseCase(it) }.map { userEntity ->
                Effect.UserDataLoaded(
                    twigseAvatarUrl = userEntity.twigseAvatarUrl,
                    twigseFullName = userEntity.twigseFullName
                )
            }


        private fun withdrawalSapChange(sap: Float) = Observable.just<Effect>(
            Effect.WithdrawalSapChange(sap)
        )

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Pausing clears any stored error, so an error is not still held in State when the screen
         * comes back.
         */
        private fun onPause(): Observable<Effect> = Observable.just(Effect.ErrorCleared)

        private fun onResume(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun isShowDialog(showDialog: Boolean) =
            Observable.just<Effect>(Effect.IsDialogShow(showDialog))

        /**
         * Each status emission becomes an effect, and only ConnectionStatus.Connected maps to
         * true; any other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { networkStatus ->
                    Effect.InternetConnectionStatus(networkStatus == ConnectionStatus.Connected)
                }
        }
    }


    /*
               Reducer
              */
    object WalletReducer : Function2<State, Effect, State> {
        /**
         * The reducer is a pure copy of State for each effect, and NoEffect returns the same
         * instance unchanged.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.WithdrawalSapChange -> state.copy(sapToWithdrawal = effect.sap)
            is Effect.UserDataLoaded -> state.copy(
                imageUrl = effect.twigseAvatarUrl,
                twigseInfo = effect.twigseFullName
            )
            Effect.NoEffect -> state
            Effect.StartWithdrawal -> state.copy(isWithdrawing = true)
            // sapToWithdrawal is deliberately left as it is, because the news publisher reads it
            // from the reduced state to build the receipt.
            Effect.WithdrawalCompleted -> state.copy(isWithdrawing = false)
            is Effect.IsDialogShow -> state.copy(isShowDialog = effect.isShowDialog)
            Effect.ErrorSap -> state.copy(
                isShowDialog = true,
                dialogMessage = "Wrong SAP value!"
            )
            // ErrorOccurred below also resets isWithdrawing, so a failed request does not leave
            // the withdrawing flag set.
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(error = effect.error, isWithdrawing = false)
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }


    /*
          Post Processor
         */
    object WalletPostProcessor : Function3<Wish, Effect, State, Wish?> {
        /**
         * Returning null means no effect ever triggers a further action.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = null
    }

    /*
          News Publisher
         */
    object WalletNewsPublisher : Function3<Wish, Effect, State, News?> {
        /**
         * The wish checks come first, so BackClicked and OpenNewLevelClick publish news whatever
         * effect accompanies them.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                wish is Wish.BackClicked -> News.NavigateBack
                wish is Wish.OpenNewLevelClick -> News.OpenNewLevel
                // The state here is the reduced state, so the receipt amount is the stored amount
                // times the rate: 30_000 SAP at a sapToTwg of 0.01 gives 300 twigs.
                effect is Effect.WithdrawalCompleted -> News.OpenReceipt(
                    sap = state.sap,
                    sapToWithdrawal = state.sapToWithdrawal,
                    twigs = state.sapToWithdrawal * state.sapToTwg,
                    imageUrl = state.imageUrl,
                    twigseInfo = state.twigseInfo

                )
                else -> null
            }
        }
    }

}
