/*
 * Drives a mining-list screen as an MVICore feature. The bootstrapper sends four wishes at start,
 * and each wish goes unchanged to the actor as its action. The actor runs use cases on the io
 * scheduler and maps each result to an effect, delivered on the Android main thread. The reducer
 * folds each effect into `State`. After reduction, the post-processor can send a follow-up wish,
 * and the news publisher turns clicks and started activities into one-off `News` for navigation.
 */
package ooo.just.features.mininglist

import android.content.Context

import androidx.fragment.app.Fragment

import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.MiningItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.MiningActivityWrapper
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetActiveUserActivityUseCase
import ooo.just.domain.usecases.mining.GetDailyUserActivityUseCase
import ooo.just.domain.usecases.mining.GetIsFirstRequestPermissionUseCase
import ooo.just.domain.usecases.steps.CheckIgnoreBatteryOptimizationUseCase
import ooo.just.domain.usecases.steps.RequestIgnoreBatteryOptimizationUseCase

/**
 * `fragment.requireContext()` runs while the feature is being built, so the fragment must already
 * be attached or construction throws. The bootstrapper emits its four wishes in the order listed,
 * so the active-activity lookup starts before the list, battery and connectivity checks.
 */
class MiningListFeature(
    fragment: Fragment,
    initialState: State,
    getDailyUserActivityUseCase: GetDailyUserActivityUseCase,
    getActiveUserActivityUseCase: GetActiveUserActivityUseCase,
    checkIgnoreBatteryOptimizationUseCase: CheckIgnoreBatteryOptimizationUseCase,
    requestIgnoreBatteryOptimizationUseCase: RequestIgnoreBatteryOptimizationUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getIsFirstRequestPermissionUseCase: GetIsFirstRequestPermissionUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<MiningListFeature.Wish, MiningListFeature.Wish, MiningListFeature.Effect, MiningListFeature.State, MiningListFeature.News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just<MiningListFeature.Wish>(
            MiningListFeature.Wish.GetExitDailyActivity,
            MiningListFeature.Wish.LoadAllAvailableTypeOfMining,
            MiningListFeature.Wish.CheckIgnoreBatteryOptimization,
            MiningListFeature.Wish.GetInternetConnectionStatus
        )
    },
    wishToAction = { wish -> wish },
    actor = MiningListFeature.MiningListActor(
        context = fragment.requireContext(),
        getDailyUserActivityUseCase = getDailyUserActivityUseCase,
        getActiveUserActivityUseCase = getActiveUserActivityUseCase,
        checkIgnoreBatteryOptimizationUseCase = checkIgnoreBatteryOptimizationUseCase,
        requestIgnoreBatteryOptimizationUseCase = requestIgnoreBatteryOptimizationUseCase,
        getLocalUserSubscriptionUseCase = getLocalUserSubscriptionUseCase,
        getIsFirstRequestPermissionUseCase = getIsFirstRequestPermissionUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = MiningListFeature.MiningListReducer,
    postProcessor = MiningListFeature.MiningListPostProcessor,
    newsPublisher = MiningListFeature.MiningListNewsPublisher
) {

    sealed interface Wish {
        object ChallengeClicked : Wish
        object BackClicked : Wish
        object GetExitDailyActivity : Wish
        /**
         * The actor answers this wish with `NoEffect`. Its real work happens in the news
         * publisher, which builds a new `UserActivitiesEntity` from it.
         */
        class ActivitySelected(val miningActivity: MiningActivity) : Wish
        class ChangeDialogState(val isDialogShow: Boolean, val miningActivity: MiningActivity?) : Wish
        object LoadAllAvailableTypeOfMining : Wish
        /**
         * Triggers both the active-activity lookup and the day-time lookup together.
         */
        object OnResume : Wish
        /**
         * Only clears the error; nothing else in state changes on pause.
         */
        object OnPause : Wish
        object CheckIgnoreBatteryOptimization : Wish
        object RequestIgnoreBatteryOptimizationDialog : Wish
        object CloseIgnoreBatteryOptimizationDialog : Wish
        /**
         * Resets the prompt flag, and the post-processor then sends
         * `RequestIgnoreBatteryOptimizationDialog`.
         */
        object SetIgnoreBatteryOptimizationDialog : Wish
        object GetInternetConnectionStatus : Wish
    }

    sealed interface Effect {
        object ErrorCleared : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        object NoEffect : Effect
        /**
         * The actor in this class always sends `activity = null`, so the reducer's branch that
         * forces `isFirstRequestPermission` to false is not reached from here.
         */
        class DailyUserActivity(
            val activity: MiningActivity?,
            val challenges: List<ComposeItem>,
            val dayTimeBefore: Long
        ) : Effect

        class ActivityNotFinished(
            val userActivitiesEntity: UserActivitiesEntity,
            val isFirstRequestPermission: Boolean
        ) : Effect

        class ChangeDialogState(
            val isDialogShow: Boolean,
            val miningActivity: MiningActivity?
        ) : Effect

        class CheckIgnoreBatteryOptimizationResult(
            val isIgnoredBatteryOptimization: Boolean
        ) : Effect

        /**
         * The reducer returns state unchanged for this effect, so the request's result is not
         * stored.
         */
        class RequestIgnoreBatteryOptimizationResult(
            val isIgnoredBatteryOptimization: Boolean
        ) : Effect

        class LoadedAllAvailableTypeOfMining(val challenges: List<ComposeItem>) : Effect
        object CloseIgnoreBatteryOptimizationDialog : Effect
        object SetIgnoreBatteryOptimizationDialog : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // `isShowRequestIgnoreBatteryOptimization` has three values: null means no prompt is pending
    // or it was dismissed, true means show the prompt, and false means the app is already exempt.
    // `challenges` holds just `LabelItem` until the list loads.
    data class State(
        val challenges: List<ComposeItem> = listOf(LabelItem),
        val dayActivity: MiningActivity? = null,
        val dayTimeBefore: Long = 0,
        val userActivitiesEntity: UserActivitiesEntity? = null,
        val isDialogShow: Boolean = false,
        val miningActivity: MiningActivity? = null,
        val isShowRequestIgnoreBatteryOptimization: Boolean? = null,
        val isFirstRequestPermission: Boolean = true,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed interface News {
        object NavigateBack : News
        object OpenChallengeScreen : News
        class ActivityNotFinished(val userActivitiesEntity: UserActivitiesEntity) : News
        class OpenPermissionDialog(val userActivitiesEntity: UserActivitiesEntity) : News
    }

    class MiningListActor(
        private val context: Context,
        private val getDailyUserActivityUseCase: GetDailyUserActivityUseCase,
        private val getActiveUserActivityUseCase: GetActiveUserActivityUseCase,
        private val checkIgnoreBatteryOptimizationUseCase: CheckIgnoreBatteryOptimizationUseCase,
        private val requestIgnoreBatteryOptimizationUseCase: RequestIgnoreBatteryOptimizationUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getIsFirstRequestPermissionUseCase: GetIsFirstRequestPermissionUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Every branch returns exactly one stream. Click wishes emit `NoEffect` so that the news
         * publisher, which MVICore calls once per effect, still runs for them.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                Wish.OnResume -> getDailyUserActivity()
                Wish.GetExitDailyActivity -> getActiveUserActivity()
                is Wish.ChangeDialogState -> changeDialogState(wish.isDialogShow, wish.miningActivity)
                Wish.LoadAllAvailableTypeOfMining -> loadAllAvailableTypeOfMining()
                Wish.CheckIgnoreBatteryOptimization -> checkIgnoreBatteryOptimization()
                Wish.RequestIgnoreBatteryOptimizationDialog -> requestIgnoreBatteryOptimizationDialog()
                Wish.CloseIgnoreBatteryOptimizationDialog -> closeIgnoreBatteryOptimizationDialog()
                Wish.SetIgnoreBatteryOptimizationDialog -> setIgnoreBatteryOptimizationDialog()
                Wish.OnPause -> onPause()
                Wish.ChallengeClicked -> noEffect()
                is Wish.ActivitySelected -> noEffect()
                Wish.BackClicked -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorCleared) {
                // The error is parsed once, and that same throwable is sent to Crashlytics and
                // stored in state through `ErrorOccurred`.
                val error = ErrorParser.parseError(it)
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())


        /**
         * Merging the two streams gives no fixed order, so `ActivityNotFinished` and
         * `DailyUserActivity` can reach the reducer in either order.
         */
        private fun getDailyUserActivity(): Observable<Effect> =
            Observable.merge(getActiveUserActivity(), getCurrentActivityFromTwoSource())

        /**
         * Only the subscription type from the local subscription is used. If the list built from
         * it is empty, the reducer falls back to a list with only `LabelItem`.
         */
        private fun loadAllAvailableTypeOfMining(): Observable<Effect> =
            getLocalUserSubscriptionUseCase.invoke()
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map {
                    Effect.LoadedAllAvailableTypeOfMining(
                        createAvailableTypeOfMining(it.subscriptionsType)
                    )
                }

        // Takes the day time from whichever of the two sources emits first
        private fun getCurrentActivityFromTwoSource(): Observable<Effect> =
            Observable.merge(
                getActiveUserActivityUseCase()
                    .map { MiningActivityWrapper(it.dayTimeBefore) },
                getDailyUserActivityUseCase()
                    .toObservable()
                    .map { MiningActivityWrapper((it.summaryExerciseTimeSeconds * 1000).toLong()) }
            ).firstElement()
                .toObservable()
                .map {
                    // The list does not depend on the emitted value. It is `LabelItem` followed by
                    // one `MiningItem` per `MiningActivity` constant, so three constants give four
                    // items.
                    val challenges = mutableListOf<ComposeItem>()
                    challenges.add(LabelItem)
                    challenges.addAll(MiningActivity.values().map { MiningItem(it) })

                    // The daily source gives seconds, which are converted to milliseconds, so 90.5
                    // s becomes 90500. If the first wrapper has a null time, the current time is
                    // used. If neither source emits, `firstElement` completes empty and no effect
                    // is sent.
                    Effect.DailyUserActivity(
                        activity = null,
                        challenges = challenges.toList(),
                        dayTimeBefore = it.dayTimeBefore ?: Date().time
                    )
                }

        /**
         * `zipWith` pairs the n-th active activity with the n-th first-request flag. It emits one
         * effect per pair and stops when either source ends, so the flag source limits how many
         * effects come out.
         */
        private fun getActiveUserActivity(): Observable<Effect> =
            getActiveUserActivityUseCase()
                .subscribeOn(Schedulers.io())
                .zipWith(
                    getIsFirstRequestPermissionUseCase()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                ) { activeUserActivity, isFirstRequestPermission ->
                    if (activeUserActivity.id.isEmpty()) {
                        // An empty id passes on the stored first-request flag. Any other id forces
                        // the flag to false, so an activity that already exists never leads to the
                        // permission dialog.
                        Effect.ActivityNotFinished(activeUserActivity, isFirstRequestPermission)
                    } else Effect.ActivityNotFinished(activeUserActivity, false)
                }

        private fun changeDialogState(
            isDialogShow: Boolean,
            miningActivity: MiningActivity?
        ): Observable<Effect> =
            Observable.just(
                Effect.ChangeDialogState(
                    isDialogShow = isDialogShow,
                    miningActivity = miningActivity
                )
            )

        /**
         * The reducer inverts this result: `true` (already ignored) becomes
         * `isShowRequestIgnoreBatteryOptimization = false`, so no prompt is shown.
         */
        private fun checkIgnoreBatteryOptimization(): Observable<Effect> =
            checkIgnoreBatteryOptimizationUseCase(context)
                .toObservable()
                .map { Effect.CheckIgnoreBatteryOptimizationResult(it) }

        /**
         * Both this and the close effect set the flag to null. Only this one is chained by the
         * post-processor into the actual request.
         */
        private fun setIgnoreBatteryOptimizationDialog(): Observable<Effect> =
            Observable.just(Effect.SetIgnoreBatteryOptimizationDialog)

        private fun closeIgnoreBatteryOptimizationDialog(): Observable<Effect> =
            Observable.just(Effect.CloseIgnoreBatteryOptimizationDialog)

        /**
         * Needs the `Context` captured at construction. The Boolean result is wrapped, but the
         * reducer ignores it.
         */
        private fun requestIgnoreBatteryOptimizationDialog(): Observable<Effect> =
            requestIgnoreBatteryOptimizationUseCase(context)
                .toObservable()
                .map { Effect.RequestIgnoreBatteryOptimizationResult(it) }

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * Reuses `ErrorCleared` so that pausing drops any stored error.
         */
        private fun onPause(): Observable<Effect> =
            Observable.just(Effect.ErrorCleared)

        /**
         * Only `ConnectionStatus.Connected` maps to true; every other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }

    }

    // Pure state transitions. Every effect returns either a copy of the state or the state itself,
    // with no side effects.
    object MiningListReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                // Unchanged state for effects that exist only so the news publisher can run.
                Effect.NoEffect -> state
                is Effect.ActivityNotFinished -> state.copy(
                    userActivitiesEntity = effect.userActivitiesEntity,
                    isFirstRequestPermission = effect.isFirstRequestPermission
                )
                is Effect.DailyUserActivity -> state.copy(
                    dayActivity = effect.activity,
                    dayTimeBefore = effect.dayTimeBefore,
                    isFirstRequestPermission = if (effect.activity != null) false else state.isFirstRequestPermission
                )
                is Effect.LoadedAllAvailableTypeOfMining -> state.copy(
                    challenges = if (effect.challenges.isNotEmpty()) effect.challenges else getDefaultList()
                )
                is Effect.ChangeDialogState -> state.copy(
                    isDialogShow = effect.isDialogShow,
                    miningActivity = effect.miningActivity
                )
                is Effect.CheckIgnoreBatteryOptimizationResult -> state.copy(
                    isShowRequestIgnoreBatteryOptimization = !effect.isIgnoredBatteryOptimization
                )
                // Dismissing the prompt and scheduling the request both reset the flag to null,
                // which hides the prompt.
                Effect.CloseIgnoreBatteryOptimizationDialog -> state.copy(
                    isShowRequestIgnoreBatteryOptimization = null
                )
                Effect.SetIgnoreBatteryOptimizationDialog -> state.copy(
                    isShowRequestIgnoreBatteryOptimization = null
                )
                is Effect.RequestIgnoreBatteryOptimizationResult -> state
                // Sent by `onPause` and, through `onError`, from the actor's error handling.
                Effect.ErrorCleared -> state.copy(error = null)
                is Effect.ErrorOccurred -> state.copy(error = effect.error)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }

        /**
         * Fallback used when a loaded challenge list is empty, so the screen still has its label
         * item.
         */
        private fun getDefaultList(): List<ComposeItem> = listOf(LabelItem)

    }

    // Called after each reduction. A non-null result is sent back into the feature as a new wish,
    // which chains one wish into the next.
    object MiningListPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? =
            when (effect) {
                // Turns the prompt-setting effect into the request wish, so the request runs only
                // after the reducer has reset the prompt flag.
                Effect.SetIgnoreBatteryOptimizationDialog -> Wish.RequestIgnoreBatteryOptimizationDialog
                else -> null
            }
    }

    // Checks the wish first. Only wishes other than the three click wishes fall through to check
    // the effect.
    object MiningListNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                // These two wishes map straight to navigation. The actor's `NoEffect` is what
                // gives this publisher a chance to run.
                Wish.ChallengeClicked -> News.OpenChallengeScreen
                Wish.BackClicked -> News.NavigateBack
                is Wish.ActivitySelected -> UserActivitiesEntity(
                    "",
                    wish.miningActivity,
                    Date().time,
                    state.dayTimeBefore,
                    false
                ).run {
                    // The entity is built from an empty id, the selected activity, the current
                    // time, the state's `dayTimeBefore` and `false`. While
                    // `isFirstRequestPermission` is true, the permission dialog is shown instead
                    // of starting directly.
                    if (state.isFirstRequestPermission) {
                        News.OpenPermissionDialog(this)
                    } else {
                        News.ActivityNotFinished(this)
                    }
                }
                else ->
                    when (effect) {
                        is Effect.ActivityNotFinished ->
                            effect.userActivitiesEntity.let {
                                // Only an entity whose `isStart` is true produces news. This can
                                // follow `GetExitDailyActivity` or `OnResume`, and an unstarted
                                // entity gives null, so no news is sent.
                                if (it.isStart) News.ActivityNotFinished(userActivitiesEntity = it) else null
                            }
                        else -> null
                    }
            }
    }

}
