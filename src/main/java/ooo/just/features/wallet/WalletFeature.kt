/*
 * Drives a wallet screen as an MVICore feature. Wishes from the UI and the bootstrapper pass
 * unchanged into ExperienceActor, which calls use cases and emits Effects on the main thread.
 * WalletReducer folds each Effect into an immutable State, WalletPostProcessor turns some Effects
 * into follow-up wishes, and WalletNewsPublisher turns certain wishes and Effects into one-shot
 * News for navigation. Two chains hang on that loop: a loaded balance starts the withdraw
 * countdown, and clearing history starts a fresh first-page history load. Outside State, the actor
 * keeps one piece of shared state, the timerRestart subject, which stops a running countdown
 * before a new one begins.
 */
package ooo.just.features.wallet

import android.data.WalletDateTimeParser
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import ooo.just.common.R
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.BannerItem
import ooo.just.composeui.items.HistoryItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.TransactionOperation
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserFromDbUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.mining.GetHistoryUseCase
import ooo.just.features.wallet.WalletFeature.Effect
import ooo.just.features.wallet.WalletFeature.News
import ooo.just.features.wallet.WalletFeature.State
import ooo.just.features.wallet.WalletFeature.Wish

/**
 * The bootstrapper queues the balance and account load, the subscription check and the connection
 * check at start. History is not loaded here; it only arrives after a ClearHistoryLoaded, such as
 * the one OnResume produces.
 */
class WalletFeature(
    getBalanceUseCase: GetBalanceUseCase,
    getHistoryUseCase: GetHistoryUseCase,
    getUserUseCase: GetUserUseCase,
    getUserAliasUseCase: GetUserAliasUseCase,
    getUserFromDbUseCase: GetUserFromDbUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.LoadData, Wish.CheckExistActiveSubscriptions, Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = ExperienceActor(
        getBalanceUseCase, getHistoryUseCase, getUserUseCase, getUserAliasUseCase,
        getUserFromDbUseCase, getLocalUserSubscriptionUseCase, getInternetConnectionStatusUseCase,
    ),
    reducer = WalletReducer,
    postProcessor = WalletPostProcessor,
    newsPublisher = WalletNewsPublisher,
) {

    // Wishes also serve as actions, since wishToAction passes each one through unchanged.
    sealed interface Wish {
        data object LoadData : Wish
        data object ReloadAllData : Wish
        data object CreateTimer : Wish
        data object LoadHistoryTransactions : Wish
        data object LoadMoreHistoryTransactions : Wish
        data object CheckExistActiveSubscriptions : Wish
        data object WithdrawClicked : Wish
        data object WithdrawTestClicked : Wish
        data object ChallengesClicked : Wish
        data object MiningClicked : Wish
        data object SubscribeClicked : Wish
        data object InfoClicked : Wish
        data object GoToSubscriptionList : Wish
        data object OpenTwigseIntegrationComplete : Wish
        data object CloseTwigseIntegrationComplete : Wish
        data object BackClicked : Wish
        data object OnPause : Wish
        data object OnResume : Wish
        data object GetInternetConnectionStatus : Wish
    }

    // Defaults are evaluated once, at construction. withdrawPercent and canWithdrawToken are
    // derived from maxPercent and sapToWithdraw only then, and copy() does not recompute them, so
    // the reducer sets both explicitly whenever their inputs change. isHistoryLoading starts true,
    // which keeps LoadMoreHistoryTransactions a no-op until the first HistoryLoaded arrives.
    // timeInterval is in seconds and is the full countdown length used for timerPercent.
    data class State(
        val sap: Float = 0f,
        val sapToTwg: Float = 0.001f,
        val sapToUsd: Float = 0.001f,
        val maxPercent: Float = 50.0f,
        val withdrawPercent: String = "${maxPercent}%",

        val courseSAPToUSD: String = "0.01",

        val subscriptionsType: SubscriptionsType = SubscriptionsType.NoSubscription,

        val sapToWithdraw: Float = 0.0f,
        val canWithdrawToken: Boolean = sapToWithdraw > 0.0f,
        val hasTwigseAccount: Boolean = false,
        val isBottomSheetWithdrawDescriptionShow: Boolean = false,
        val isBottomSheetTwigseIntegrationCompleted: Boolean = false,

        val timeInterval: Long = TimeUnit.DAYS.toSeconds(30),
        val dateTimeToWorkTimer: String = "2022-03-15T08:37:23Z",
        val dateTime: String = "",
        val timerPercent: Float = 0.0f,

        val historyItems: List<ComposeItem> = emptyList(),
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val isHistoryLoading: Boolean = true,

        val isLoading: Boolean = true,
        val error: Throwable? = null,

        val isConnectToInternet: Boolean = true
    )

    // Effects are the only input to the reducer; the post-processor and news publisher also
    // inspect some of them.
    sealed interface Effect {
        data object Loading : Effect
        data object LoadingMoreHistory : Effect
        data object UserCanWithdrawToken : Effect
        data object ClearHistoryLoaded : Effect
        data object OpenTwigseIntegrationComplete : Effect
        data object CloseTwigseIntegrationComplete : Effect
        data object NoEffect : Effect
        data object ErrorCleared : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        class HistoryLoaded(val historyItems: List<HistoryItem>) : Effect
        class DataLoaded(val balanceEntity: BalanceEntity) : Effect
        class UpdateTimer(val timeRemain: String, val timerPercent: Float) : Effect
        class WithdrawDirection(val hasTwigseAccount: Boolean) : Effect
        class CheckExistTwigseAccount(val hasTwigseAccount: Boolean) : Effect
        class CheckExistActiveSubscriptions(val subscriptionsType: SubscriptionsType) : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // One-shot navigation events; WalletNewsPublisher is the only source of them.
    sealed interface News {
        data object Subscribe : News
        data object GoToSubscriptionList : News
        data object OpenTwigseIntegration : News
        data object NavigateBack : News
        class Challenges(val sap: Float) : News
        class Mining(val sap: Float) : News
        class Withdraw(val sapToWithdraw: Float, val maxPercent: Float, val sapToTwg: Float) : News
    }

    // Wish checks come first, so click wishes that the actor answers with NoEffect still produce
    // their News. WithdrawDirection is the only Effect that yields News.
    object WalletNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.SubscribeClicked -> News.Subscribe
            wish == Wish.ChallengesClicked -> News.Challenges(state.sap)
            wish == Wish.MiningClicked -> News.Mining(state.sap)
            wish == Wish.BackClicked -> News.NavigateBack
            wish == Wish.GoToSubscriptionList -> News.GoToSubscriptionList

            effect is Effect.WithdrawDirection -> {
                // With an account, the withdraw News carries the amount, the percent limit and the
                // rate from state; without one, the user is sent to integration instead.
                if (effect.hasTwigseAccount) News.Withdraw(state.sapToWithdraw, state.maxPercent, state.sapToTwg)
                else News.OpenTwigseIntegration
            }

            else -> null
        }
    }

    object WalletReducer : Function2<State, Effect, State> {
        /**
         * DataLoaded converts withdrawIntervalMinutes to seconds, so 1440 becomes 86400. It
         * formats the USD rate to two decimals in the default locale, so 0.0123 gives "0.01". It
         * truncates maxPercent for display, so 49.9 gives "49%", unlike the default "50.0%".
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataLoaded -> state.copy(
                sap = effect.balanceEntity.balance,
                sapToTwg = effect.balanceEntity.sapToTwig,
                sapToUsd = effect.balanceEntity.sapToUsd,

                maxPercent = effect.balanceEntity.maxPercent,
                withdrawPercent = "${effect.balanceEntity.maxPercent.toInt()}%",
                courseSAPToUSD = String.format("%.2f", effect.balanceEntity.sapToUsd),

                sapToWithdraw = effect.balanceEntity.toWithdraw,
                canWithdrawToken = effect.balanceEntity.toWithdraw > 0.0f,
                timeInterval = TimeUnit.MINUTES.toSeconds(effect.balanceEntity.withdrawIntervalMinutes.toLong()),
                dateTimeToWorkTimer = effect.balanceEntity.withdrawUnblockTime,
                isLoading = false
            )

            is Effect.UpdateTimer -> state.copy(
                canWithdrawToken = false,
                dateTime = effect.timeRemain,
                timerPercent = effect.timerPercent,
            )

            // Reached when the countdown ends or the unblock time has already passed. The withdraw
            // description sheet opens only when the user has an account and also has something to
            // withdraw.
            Effect.UserCanWithdrawToken -> state.copy(
                canWithdrawToken = state.sapToWithdraw > 0.0f,
                isBottomSheetWithdrawDescriptionShow = state.hasTwigseAccount && state.sapToWithdraw > 0.0f
            )

            is Effect.CheckExistActiveSubscriptions -> state.copy(subscriptionsType = effect.subscriptionsType)

            // isLoading goes back to false only through DataLoaded or ErrorOccurred.
            Effect.Loading -> state.copy(isLoading = true)
            is Effect.CheckExistTwigseAccount -> state.copy(hasTwigseAccount = effect.hasTwigseAccount)
            is Effect.WithdrawDirection -> state.copy(hasTwigseAccount = effect.hasTwigseAccount)

            // Set before a further page is requested, so a second scroll trigger is ignored until
            // HistoryLoaded arrives.
            Effect.LoadingMoreHistory -> state.copy(isHistoryLoading = true)

            is Effect.HistoryLoaded -> state.copy(
                historyItems =
                if (state.historyItems.isEmpty() && effect.historyItems.isEmpty()) {
                    // An empty first page is replaced by a single banner placeholder. After that,
                    // offset 50 exceeds its size of 1, so further paging stops.
                    listOf(BannerItem)
                } else {
                    // Pages are appended in arrival order, and offset advances by the full limit
                    // whatever the page size; loadHistoryTransactions relies on this to detect the
                    // last page.
                    state.historyItems + effect.historyItems
                },
                offset = state.offset + state.limit,
                isHistoryLoading = false
            )

            // The offset is reset so the following reload starts from the first page, which "load
            // more" waits for.
            Effect.ClearHistoryLoaded -> state.copy(
                historyItems = emptyList(),
                offset = 0,
                isHistoryLoading = true,
            )

            // Leaves state unchanged, so pure navigation wishes only reach the news publisher.
            Effect.NoEffect -> state

            // Marks the account as linked locally and swaps the withdraw description sheet for the
            // completion sheet.
            Effect.OpenTwigseIntegrationComplete -> state.copy(
                hasTwigseAccount = true,
                isBottomSheetWithdrawDescriptionShow = false,
                isBottomSheetTwigseIntegrationCompleted = true
            )

            Effect.CloseTwigseIntegrationComplete -> state.copy(isBottomSheetTwigseIntegrationCompleted = false)

            // Produced by OnPause; it drops any stored error.
            Effect.ErrorCleared -> state.copy(error = null)

            is Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                error = effect.error
            )

            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Each reduced Effect passes through here. DataLoaded chains into CreateTimer, which reads the
    // just-loaded unblock time and interval. ClearHistoryLoaded chains into
    // LoadHistoryTransactions, which reads the reset offset of 0.
    object WalletPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.DataLoaded -> Wish.CreateTimer
            Effect.ClearHistoryLoaded -> Wish.LoadHistoryTransactions
            else -> null
        }
    }

    // Turns each wish into a stream of Effects. All work goes through the injected use cases, and
    // the countdown is controlled through timerRestart.
    class ExperienceActor(
        private val getBalanceUseCase: GetBalanceUseCase,
        private val getHistoryUseCase: GetHistoryUseCase,
        private val getUserUseCase: GetUserUseCase,
        private val getUserAliasUseCase: GetUserAliasUseCase,
        private val getUserFromDbUseCase: GetUserFromDbUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {
        // Emits whenever a new timer is requested, ending any countdown already running.
        private val timerRestart = PublishSubject.create<Unit>()

        /**
         * Each wish maps to exactly one Observable. Click wishes whose outcome is only navigation
         * return NoEffect, so the publisher can still emit their News.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.ReloadAllData -> loadAllData()
            Wish.LoadData -> loadData()
            Wish.CheckExistActiveSubscriptions -> checkExistActiveSubscriptions()
            Wish.WithdrawClicked -> withdrawClicked()
            Wish.WithdrawTestClicked -> noEffect()
            Wish.ChallengesClicked -> noEffect()
            Wish.MiningClicked -> noEffect()
            Wish.SubscribeClicked -> noEffect()
            Wish.InfoClicked -> noEffect()
            Wish.GoToSubscriptionList -> noEffect()
            Wish.CreateTimer -> createTimer(state)
            Wish.LoadHistoryTransactions -> loadHistory(state.limit, state.offset)
            Wish.LoadMoreHistoryTransactions -> loadHistoryTransactions(state)
            Wish.OpenTwigseIntegrationComplete -> openTwigseIntegrationComplete()
            Wish.CloseTwigseIntegrationComplete -> closeTwigseIntegrationComplete()
            Wish.BackClicked -> noEffect()
            Wish.OnPause -> onPause()
            Wish.OnResume -> onResume()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorCleared) { error ->
            FirebaseCrashlyticsManager.recordException(error)
            // A failure in any branch is recorded to Crashlytics and becomes ErrorOccurred, which
            // stores the error and ends loading. observeOn then delivers every Effect on the main
            // thread.
            Effect.ErrorOccurred(error)
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Reloads balance and the account flag first, then clears history, which the
         * post-processor follows with a first-page load.
         */
        private fun loadAllData(): Observable<Effect> = Observable.concat(
            loadData(),
            Observable.just(Effect.ClearHistoryLoaded),
        )

        /**
         * concat subscribes to each part only after the previous one completes: first Loading,
         * then the balance (whose DataLoaded also starts the timer), then the account check. A
         * failed balance call means the account check never runs.
         */
        private fun loadData(): Observable<Effect> = Observable.concat(
            Observable.just(Effect.Loading),
            getBalanceUseCase.invoke().toObservable().map { Effect.DataLoaded(it) },

            getUserAliasUseCase.invoke().flatMapObservable {
                // The account flag comes from the user looked up by alias, and is true when
                // twigseAccount is set.
                getUserFromDbUseCase.invoke(it)
            }.map { Effect.CheckExistTwigseAccount(it.twigseAccount != null) }
        )

        /**
         * Looks the user up again at click time instead of reading hasTwigseAccount from state.
         * The resulting WithdrawDirection both updates state and chooses the News.
         */
        private fun withdrawClicked(): Observable<Effect> {
            return getUserAliasUseCase.invoke().flatMap {
                getUserUseCase.invoke(it, true)
            }.toObservable().map { user ->
                Effect.WithdrawDirection(user.twigseAccount != null)
            }
        }

        /**
         * Signalling timerRestart before building the new interval ends any previous countdown.
         * The new interval subscribes to the subject only afterwards, so this signal cannot end
         * it. An unparseable unblock time gives NoEffect and no countdown.
         */
        private fun createTimer(state: State): Observable<Effect> {
            timerRestart.onNext(Unit)
            val timeCorrectFormatString = getCurrentOffsetDateTime(state.dateTimeToWorkTimer)
            return if (timeCorrectFormatString == null) {
                Observable.just(Effect.NoEffect)
            } else {
                val currentDateTime: OffsetDateTime = OffsetDateTime.now()
                if (currentDateTime.isBefore(timeCorrectFormatString)) {
                    // Both ends are converted to local date-times, which drops their offsets,
                    // before the remaining whole seconds are measured.
                    val duration = Duration.between(
                        currentDateTime.toLocalDateTime(),
                        timeCorrectFormatString.toLocalDateTime()
                    )

                    // Ticks every second until the unblock time is reached
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                        .takeUntil(timerRestart)
                        .takeUntil(Predicate { it >= duration.seconds }).map {
                            // takeUntil with a predicate still emits the matching item, so the
                            // final tick lands here. With 90 seconds left, ticks 0 to 89 give
                            // UpdateTimer and tick 90 gives UserCanWithdrawToken.
                            if (it == duration.seconds) {
                                return@map Effect.UserCanWithdrawToken
                            }

                            // The label is recomputed from the clock on every tick rather than
                            // from the tick count.
                            val string = generateDurationStringForTimer(timeCorrectFormatString)

                            // Passes the remaining time at subscription plus the tick count, so
                            // the progress rises by one second per tick.
                            val percent = calculatePercent(
                                duration,
                                it,
                                state.timeInterval
                            )

                            Effect.UpdateTimer(string, percent)
                        }
                } else {
                    // If the unblock time is now or already past, withdrawal is allowed at once.
                    Observable.just(Effect.UserCanWithdrawToken)
                }
            }
        }

        /**
         * Returns the elapsed share of the whole interval. With 3600 s left at start, tick 600 and
         * an interval of 86400, 3000 s remain and the result is 1 - 3000/86400, about 0.965.
         * Results are clamped to 0..1, so a remaining time longer than the interval gives 0.
         */
        private fun calculatePercent(duration: Duration, it: Long, timeInterval: Long): Float {
            val currentDuration = duration.seconds - it
            val percent = (1.0f - (currentDuration.toFloat() / timeInterval.toFloat()))
            if (percent > 1.0f) return 1.0f
            if (percent < 0.0f) return 0.0f

            return percent
        }

        private fun generateDurationStringForTimer(timeToWorkTimer: OffsetDateTime): String {
            val duration =
                Duration.between(
                    OffsetDateTime.now().toLocalDateTime(),
                    timeToWorkTimer.toLocalDateTime()
                )
            // Larger units appear only when nonzero, and each is shown modulo the next larger
            // unit. For 93784 seconds this gives "1d 2h 3m 4s"; for 59 seconds it gives just
            // "59s".
            return (if (duration.toDays() > 0) "${duration.toDays()}d " else "") +
                    (if (duration.toHours() > 0) "${duration.toHours() % 24}h " else "") +
                    (if (duration.toMinutes() > 0) "${duration.toMinutes() % 60}m " else "") +
                    duration.seconds % TimeUnit.SECONDS.toSeconds(60) + "s"
        }

        private fun loadHistoryTransactions(state: State): Observable<Effect> {
            // Prevents overlapping page loads, since isHistoryLoading stays true while a page is
            // in flight.
            if (state.isHistoryLoading) return Observable.just(Effect.NoEffect)

            // A page shorter than the limit leaves the item count below the advanced offset, for
            // example 30 items against offset 50, which marks the end of history. A full page of
            // 50 keeps size equal to offset and allows the next request.
            return if (state.historyItems.size < state.offset) Observable.just(Effect.NoEffect)
            else Observable.concat(
                Observable.just(Effect.LoadingMoreHistory),
                loadHistory(state.limit, state.offset),
            )
        }

        /**
         * Maps each history record to a HistoryItem. Icon and title first match the title against
         * MiningActivity names, then fall back on the operation type.
         */
        private fun loadHistory(limit: Int, offset: Int): Observable<Effect> =
            getHistoryUseCase.invoke(limit, offset).toObservable().map { listUserHistory ->
                val viewHistoryList = listUserHistory.map { history ->
                    val iconRes = when {
                        history.title == MiningActivity.Walking.toString() -> R.drawable.ic_operation_walking
                        history.title == MiningActivity.Running.toString() -> R.drawable.ic_operation_running
                        history.title == MiningActivity.Cycling.toString() -> R.drawable.ic_operation_cycling
                        history.title == MiningActivity.Driving.toString() -> R.drawable.ic_operation_driving
                        // Reached only when the title is not one of the four activities. The
                        // withdraw icon is also used when the operation is null.
                        history.operation == TransactionOperation.Accrual -> R.drawable.ic_accrual_billing
                        history.operation == TransactionOperation.Payment -> R.drawable.ic_green_check
                        history.operation == TransactionOperation.Transfer -> R.drawable.ic_transfer_billing
                        history.operation == TransactionOperation.Withdraw -> R.drawable.ic_operation_withdraw

                        else -> R.drawable.ic_operation_withdraw
                    }

                    val date = WalletDateTimeParser.parse(history.created)
                    // When no resource matches, titleRes stays null and the view relies on
                    // titleText, the raw title, which is always passed.
                    val titleRes = when {
                        history.title == MiningActivity.Walking.toString() -> R.string.walking
                        history.title == MiningActivity.Running.toString() -> R.string.active_training
                        history.title == MiningActivity.Cycling.toString() -> R.string.speed_training
                        history.title == MiningActivity.Driving.toString() -> R.string.driving_training
                        history.title == "withdrawing" -> R.string.withdrawing

                        history.title == "SAP payment" -> R.string.subscription_payment
                        else -> null
                    }
                    val titleText = history.title
                    val descRes = when {
                        // Only the description "earning" maps to a string resource; descText
                        // always carries the raw description.
                        history.description == "earning" -> R.string.earning
                        else -> null
                    }
                    val descText = history.description
                    // The sign shows direction: accruals get "+", while transfers, withdrawals and
                    // payments get "-". A record with no operation shows the bare value.
                    val value = when (history.operation) {
                        TransactionOperation.Accrual -> "+ ${history.value}"

                        TransactionOperation.Transfer,
                        TransactionOperation.Withdraw,
                        TransactionOperation.Payment -> "- ${history.value}"

                        null -> history.value.toString()
                    }

                    HistoryItem(iconRes, date, titleRes, titleText, descText, descRes, value)
                }

                // A whole page arrives as one Effect, which the reducer appends and which advances
                // the offset.
                Effect.HistoryLoaded(viewHistoryList)
            }

        private fun checkExistActiveSubscriptions(): Observable<Effect> {
            // Reads the locally stored subscription once and records its type in state.
            return getLocalUserSubscriptionUseCase.invoke()
                .toObservable()
                .map { Effect.CheckExistActiveSubscriptions(it.subscriptionsType) }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Re-fetches the user, so the completion sheet opens only once the account is actually
         * linked; otherwise nothing changes.
         */
        private fun openTwigseIntegrationComplete(): Observable<Effect> {
            return getUserAliasUseCase.invoke().flatMap {
                getUserUseCase.invoke(it, true)
            }.toObservable().map { user ->
                if (user.twigseAccount != null) {
                    Effect.OpenTwigseIntegrationComplete
                } else {
                    Effect.NoEffect
                }
            }
        }

        private fun closeTwigseIntegrationComplete(): Observable<Effect> {
            return Observable.just(Effect.CloseTwigseIntegrationComplete)
        }

        private fun onPause(): Observable<Effect> {
            // Pausing clears any stored error, so it is not shown again on return.
            return Observable.just(Effect.ErrorCleared)
        }

        /**
         * Resuming clears history, and the post-processor then reloads it from the first page.
         */
        private fun onResume(): Observable<Effect> {
            return Observable.just(Effect.ClearHistoryLoaded)
        }

        /**
         * Maps every emitted status, so isConnectToInternet follows each value the use case's
         * Observable emits.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase.invoke()
            .map { Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }
    }
}
