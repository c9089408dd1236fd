/*
 * Drives the mining activity screen as an MVICore feature. The bootstrapper queues startup wishes,
 * the actor turns each wish into an Observable of effects through use cases, and the reducer folds
 * those effects into State. The post-processor chains follow-up wishes, and the news publisher
 * emits navigation news. A session runs StartClicked and then CollectAllData, which merges steps,
 * heart-rate, distance and a one-second timer until the interrupter relay fires. A stop, by the
 * user or automatically at the day limit or without a subscription, walks StartUploadData,
 * UpdateCeleryId, ClearActivityData, DataUploaded and PingServer until the server result arrives,
 * then reloads the day after a delay; the actor keeps its own maxTimePerDay copy and two relays
 * that are shared between calls.
 */
package ooo.just.features.miningactivity

import android.annotation.SuppressLint
import java.util.Date
import java.util.concurrent.TimeUnit
import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlin.math.abs
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.PermissionStatus
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.StatsActivity
import ooo.just.domain.common.mining.UserLevel
import ooo.just.domain.constants.TWO_STEPS_DISTANCE
import ooo.just.domain.entities.mining.CeleryStatus
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity
import ooo.just.domain.usecases.adremote.AddMinutesUseCase
import ooo.just.domain.usecases.adremote.DestroyFullScreenAdUseCase
import ooo.just.domain.usecases.adremote.LoadFullScreenAdUseCase
import ooo.just.domain.usecases.adremote.ShowFullScreenAdUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase
import ooo.just.domain.usecases.heartrate.ClearHeartRateDBUseCase
import ooo.just.domain.usecases.heartrate.GetLastHeartRateDbDataUseCase
import ooo.just.domain.usecases.heartrate.IsSupportHeartRateCountUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.location.DeleteAllLocationByIdUseCase
import ooo.just.domain.usecases.location.GetAllDistanceByIdFromLocationUseCase
import ooo.just.domain.usecases.location.IsGooglePlayServicesAvailableUseCase
import ooo.just.domain.usecases.location.StartServiceCollectDataUseCase
import ooo.just.domain.usecases.location.StopServiceCollectDataUseCase
import ooo.just.domain.usecases.mining.CalculateEffectivityUseCase
import ooo.just.domain.usecases.mining.CreateUserActivityUseCase
import ooo.just.domain.usecases.mining.DeleteUserActivityByIdUseCase
import ooo.just.domain.usecases.mining.GetCalculationStatusUseCase
import ooo.just.domain.usecases.mining.GetDailyUserActivityUseCase
import ooo.just.domain.usecases.mining.SendActivitiesDataToServerUseCase
import ooo.just.domain.usecases.mining.StopUserActivityUseCase
import ooo.just.domain.usecases.mining.UpdateUserActivityUseCase
import ooo.just.domain.usecases.notifications.CheckActivityResultStatusUseCase
import ooo.just.domain.usecases.permissions.GetFragmentRequestPermissionsUseCase
import ooo.just.domain.usecases.steps.ClearStepsDBUseCase
import ooo.just.domain.usecases.steps.GetAllStepsDbDataUseCase
import ooo.just.domain.usecases.steps.GetAllStepsWhitAvgSpeedUseCase
import ooo.just.domain.usecases.steps.IsSupportStepsCountUseCase
import ooo.just.domain.usecases.user.GetUserWeightUseCase
import ooo.just.domain.usecases.user.IsUserFromRussiaUseCase
import ooo.just.features.miningactivity.MiningActivityFeature.Effect
import ooo.just.features.miningactivity.MiningActivityFeature.News
import ooo.just.features.miningactivity.MiningActivityFeature.State
import ooo.just.features.miningactivity.MiningActivityFeature.Wish

/**
 * Milliseconds per second. UserActivitiesEntity times are stored in milliseconds, so seconds kept
 * in State are multiplied by this before they are written.
 */
private const val SECOND = 1000L

/**
 * Current wall-clock time as whole epoch seconds, with the millisecond part cut off.
 * State.startTime and all elapsed-time math use this unit.
 */
internal fun getCurrentTimeInSeconds(): Long = (Date().time / SECOND)

/**
 * Formats a duration in seconds as HH:MM:SS, and hours do not wrap at 24. For 3725: 1 h, 62 - 60 =
 * 2 min, 3725 - 3720 = 5 s, so "01:02:05"; 90000 gives "25:00:00". Callers clamp remaining times
 * to 0 before calling it.
 */
@SuppressLint("DefaultLocale")
fun convertTimeToString(time: Long) = String.format(
    "%02d:%02d:%02d",
    TimeUnit.SECONDS.toHours(time),
    TimeUnit.SECONDS.toMinutes(time) -
            TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(time)),
    TimeUnit.SECONDS.toSeconds(time) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time))
)

/**
 * wishToAction is the identity, so Wish is also the action type and the post-processor can return
 * Wish values. The bootstrapper emits its eight wishes in the listed order when the feature is
 * created. Each actor call runs on its own, so the order in which their effects arrive depends on
 * the use cases.
 */
class MiningActivityFeature(
    fragment: Fragment,
    initialState: State,
    getDailyUserActivityUseCase: GetDailyUserActivityUseCase,
    getIsRussiaUseCase: IsUserFromRussiaUseCase,
    getUserWeightUseCase: GetUserWeightUseCase,
    createUserActivityUseCase: CreateUserActivityUseCase,
    updateUserActivityUseCase: UpdateUserActivityUseCase,
    deleteUserActivityByIdUseCase: DeleteUserActivityByIdUseCase,
    isSupportStepsCountUseCase: IsSupportStepsCountUseCase,
    isSubscriptionExistUseCase: IsSubscriptionExistUseCase,
    getAllStepsDbDataUseCase: GetAllStepsDbDataUseCase,
    getAllDistanceByIdFromLocationUseCase: GetAllDistanceByIdFromLocationUseCase,
    getAllStepsWhitAvgSpeedUseCase: GetAllStepsWhitAvgSpeedUseCase,
    calculateEffectivityUseCase: CalculateEffectivityUseCase,
    clearStepsDBUseCase: ClearStepsDBUseCase,
    isSupportHeartRateCountUseCase: IsSupportHeartRateCountUseCase,
    getLastHeartRateDbDataUseCase: GetLastHeartRateDbDataUseCase,
    clearHeartRateDBUseCase: ClearHeartRateDBUseCase,
    isGooglePlayServicesAvailableUseCase: IsGooglePlayServicesAvailableUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getFragmentRequestPermissionsUseCase: GetFragmentRequestPermissionsUseCase,
    startServiceCollectDataUseCase: StartServiceCollectDataUseCase,
    stopServiceCollectDataUseCase: StopServiceCollectDataUseCase,
    sendActivitiesDataToServerUseCase: SendActivitiesDataToServerUseCase,
    deleteAllLocationByIdUseCase: DeleteAllLocationByIdUseCase,
    checkActivityResultStatusUseCase: CheckActivityResultStatusUseCase,
    getCalculationStatusUseCase: GetCalculationStatusUseCase,
    stopUserActivityUseCase: StopUserActivityUseCase,
    loadFullScreenAdUseCase: LoadFullScreenAdUseCase,
    showFullScreenAdUseCase: ShowFullScreenAdUseCase,
    destroyFullScreenAdUseCase: DestroyFullScreenAdUseCase,
    addMinutesUseCase: AddMinutesUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(
            Wish.LoadAds,
            Wish.GetUserWeight,
            Wish.IsUserFromRussian,
            Wish.GetDailyUserActivity,
            Wish.GetInternetConnectionStatus,
            Wish.RequestLocationPermission,
            Wish.CheckIsHeartRateSupported,
            Wish.CheckIsStepsSupported,
        )
    },
    wishToAction = { it },
    actor = MiningActivityActor(
        fragment = fragment,
        getDailyUserActivityUseCase = getDailyUserActivityUseCase,
        getIsRussiaUseCase = getIsRussiaUseCase,
        getUserWeightUseCase = getUserWeightUseCase,
        createUserActivityUseCase = createUserActivityUseCase,
        updateUserActivityUseCase = updateUserActivityUseCase,
        deleteUserActivityByIdUseCase = deleteUserActivityByIdUseCase,
        isSupportStepsCountUseCase = isSupportStepsCountUseCase,
        isSubscriptionExistUseCase = isSubscriptionExistUseCase,
        getAllStepsDbDataUseCase = getAllStepsDbDataUseCase,
        getAllDistanceByIdFromLocationUseCase = getAllDistanceByIdFromLocationUseCase,
        getAllStepsWhitAvgSpeedUseCase = getAllStepsWhitAvgSpeedUseCase,
        calculateEffectivityUseCase = calculateEffectivityUseCase,
        clearStepsDBUseCase = clearStepsDBUseCase,
        isSupportHeartRateCountUseCase = isSupportHeartRateCountUseCase,
        getLastHeartRateDbDataUseCase = getLastHeartRateDbDataUseCase,
        clearHeartRateDBUseCase = clearHeartRateDBUseCase,
        isGooglePlayServicesAvailableUseCase = isGooglePlayServicesAvailableUseCase,
        getLocalUserSubscriptionUseCase = getLocalUserSubscriptionUseCase,
        getFragmentRequestPermissionsUseCase = getFragmentRequestPermissionsUseCase,
        startServiceCollectDataUseCase = startServiceCollectDataUseCase,
        stopServiceCollectDataUseCase = stopServiceCollectDataUseCase,
        sendActivitiesDataToServerUseCase = sendActivitiesDataToServerUseCase,
        deleteAllLocationByIdUseCase = deleteAllLocationByIdUseCase,
        checkActivityResultStatusUseCase = checkActivityResultStatusUseCase,
        getCalculationStatusUseCase = getCalculationStatusUseCase,
        stopUserActivityUseCase = stopUserActivityUseCase,
        loadFullScreenAdUseCase = loadFullScreenAdUseCase,
        showFullScreenAdUseCase = showFullScreenAdUseCase,
        destroyFullScreenAdUseCase = destroyFullScreenAdUseCase,
        addMinutesUseCase = addMinutesUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = MiningActivityReducer,
    postProcessor = MiningActivityPostProcessor,
    newsPublisher = MiningActivityNewsPublisher,
) {

    // uuid names the current activity record and is the key for its steps, heart-rate and location
    // rows. startTime and dayTimeBefore are in seconds; dayTimeBefore is the time already used
    // today before this session. Defaults can read earlier parameters, so endurance is
    // maxTimePerDay minus dayTimeBefore, clamped at 0. statistics starts with a Pulse row until
    // heart-rate support has been checked.
    data class State(
        val miningActivity: MiningActivity,
        val uuid: String,
        val weight: Float = 70f,
        val isActivityStarted: Boolean,
        val startTime: Long,
        val dayTimeBefore: Long,
        val subscriptionsType: SubscriptionsType = SubscriptionsType.NoSubscription,
        val maxTimePerDay: Long = 0L,
        val endurance: String = convertTimeToString(if (maxTimePerDay - dayTimeBefore <= 0) 0L else maxTimePerDay - dayTimeBefore),
        val buttonState: ButtonState = ButtonState.Start,
        val currentActivityTime: Long = 0L,
        val userLevel: UserLevel = UserLevel.Beginner,
        val level: String = "",
        val circleState: CircleState = CircleState.Mining,
        val factor: Float = 0.0f,
        val efficiency: Float = 0.0f,
        val isStepsSupported: Boolean = false,
        val isBMPSupported: Boolean = false,
        val statistics: List<StatsActivityItem> = clearStatistics(
            true,
            efficiency,
            level
        ),
        val isFinishDialogShow: Boolean = false,
        val isShowAdsErrorDialog: Boolean = false,
        val celeryId: String = "",
        val isShowLoader: Boolean = false,
        val isUserFromRussian: Boolean = false,
        val isPermissionsGranted: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    ) {
        /**
         * Returns a new list with the row of the same statsActivity replaced, leaving State itself
         * unchanged for copy() to use. That row must exist: otherwise indexOfFirst gives -1 and
         * the assignment throws.
         */
        fun statisticStateChanged(element: StatsActivityItem): List<StatsActivityItem> {
            val index = statistics.toMutableList().indexOfFirst {
                it.statsActivity == element.statsActivity
            }
            val tmpStatsActivityList = statistics.toMutableList()
            tmpStatsActivityList[index] = element
            return tmpStatsActivityList.toList()
        }

        /**
         * Batch form of the method above. An empty list returns the current list instance, and
         * each element replaces its matching row in turn, so with duplicates the last one wins.
         * Every element's row must already exist.
         */
        fun statisticStateChanged(elements: List<StatsActivityItem>): List<StatsActivityItem> {
            if (elements.isEmpty()) return statistics
            val tmpStatsActivityList = statistics.toMutableList()
            elements.forEach { item ->
                val index = tmpStatsActivityList.indexOfFirst { it.statsActivity == item.statsActivity }
                tmpStatsActivityList[index] = item
            }
            return tmpStatsActivityList.toList()
        }
    }

    // Wishes come from the view, the bootstrapper and the post-processor. CollectAllData,
    // StartUploadData, ClearActivityData, PingServer and GetDailyUserActivityDelay are the ones
    // the post-processor issues in the start, stop and upload chain.
    sealed interface Wish {
        data object BackClicked : Wish
        data object StartClicked : Wish
        data object ClearActivityData : Wish
        data object StartUploadData : Wish
        /**
         * A plain class, not a data object, so the actor matches it with is. isMaxTimePerDay true
         * marks an automatic stop (day limit reached or no subscription), which leaves the button
         * Blocked.
         */
        class StopClicked(val isMaxTimePerDay: Boolean = false) : Wish
        data object GetUserWeight : Wish
        data object CollectAllData : Wish
        data object PingServer : Wish
        data object GetTimeFomServer : Wish
        data object IsUserFromRussian : Wish
        data object LoadAds : Wish
        data object ShowAds : Wish
        data object OnDestroy : Wish
        class ShowFinishDialog(val isShow: Boolean) : Wish
        class ShowAdsErrorDialog(val isShow: Boolean) : Wish
        data object GetDailyUserActivity : Wish
        data object GetInternetConnectionStatus : Wish
        data object GetDailyUserActivityDelay : Wish
        data object RequestLocationPermission : Wish
        data object CheckIsStepsSupported : Wish
        data object CheckIsHeartRateSupported : Wish
        data object OnResume : Wish
        data object OnPause : Wish
    }

    // Results of actor work, read by the reducer. Several of them also drive the post-processor
    // chain, and ErrorOccurred drives the news publisher.
    sealed interface Effect {
        class UserWeightLoaded(val weight: Float) : Effect
        data object ErrorCleared : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        class OnResume(val uuid: String) : Effect
        class StartUploadData(val isMaxTimePerDay: Boolean) : Effect
        class UpdateUUID(val uuid: String) : Effect
        /**
         * A null entity marks an ad result, where isRewardedAd decides whether a LoadAd button
         * unlocks. A non-null entity carries day time granted by the server and resets the limit
         * and the button.
         */
        class LoaderHide(
            val userDailyActivitiesEntity: UserDailyActivitiesEntity?,
            val isRewardedAd: Boolean,
        ) : Effect
        data object ShowLoader : Effect
        data object GetTimeFromServer : Effect
        class StartClicked(val uuid: String, val startTime: Long) : Effect
        /**
         * timer is this session's elapsed time as HH:MM:SS and currentActivityTime is the same in
         * seconds; the reducer adds dayTimeBefore to get the day total. isSubscriptionExist feeds
         * the post-processor's stop check.
         */
        class TimerUpdate(
            val timer: String,
            val endurance: String,
            val currentActivityTime: Long,
            val isSubscriptionExist: Boolean,
        ) : Effect
        class StepsUpdate(val steps: Long) : Effect
        class HeartRateUpdate(val heartRate: Long) : Effect
        class UpdateCeleryId(val celeryId: String) : Effect
        /**
         * fromSteps tells the reducer whether the step-sensor stream or the location stream
         * produced the values. That decides whether Distance and AverageSpeed are overwritten.
         */
        class DistanceAVGSpeedUpdate(
            val miningActivity: MiningActivity,
            val speed: Double,
            val distanceKm: Double,
            val fromSteps: Boolean,
        ) : Effect
        class EffectivenessUpdate(val effectiveness: Float) : Effect
        class UserFromRussian(val isUserFromRussian: Boolean) : Effect
        class DataUploaded(val uuid: String) : Effect
        data object NoEffect : Effect
        data object ActivityCalculatedFinished : Effect
        /**
         * The actor has already resolved maxTimePerDay, falling back to the previous limit when
         * the server reports 0.
         */
        class LoadDailyActivity(
            val maxTimePerDay: Long,
            val dayActivity: Pair<UserDailyActivitiesEntity, SubscriptionsType>,
        ) : Effect
        class IsStepsSupportedApi(val isStepsSupported: Boolean) : Effect
        class IsHeartRateSupportedApi(val isBPMSupported: Boolean) : Effect
        data object PermissionGranted : Effect
        class ShowFinishDialog(val isShow: Boolean) : Effect
        class ShowAdsErrorDialog(val isShow: Boolean) : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // OpenPermissionDialog carries the current activity with its times in milliseconds.
    // NavigateBack carries no data.
    sealed interface News {
        class OpenPermissionDialog(
            val userActivitiesEntity: UserActivitiesEntity,
        ) : News
        data object NavigateBack : News
    }

    // State transitions only: every branch returns a copy or the same state and starts no work.
    // Work is started by the actor and by the wishes the post-processor returns.
    object MiningActivityReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = with(state) {
            when (effect) {
                is Effect.UserFromRussian -> copy(isUserFromRussian = effect.isUserFromRussian)
                is Effect.StartClicked -> {
                    // Starting a session resets every statistics row. Passing isBMPSupported keeps
                    // the Pulse row only when heart rate is supported, and the Effectiveness row
                    // shows the day factor.
                    this.copy(
                        uuid = effect.uuid,
                        isActivityStarted = true,
                        startTime = effect.startTime,
                        buttonState = ButtonState.Stop,
                        circleState = CircleState.Mining,
                        statistics = clearStatistics(
                            isBMPSupported,
                            factor,
                            level
                        ),
                    )
                }

                is Effect.OnResume -> {
                    this.copy(uuid = effect.uuid)
                }

                is Effect.UpdateUUID -> {
                    this.copy(uuid = effect.uuid)
                }

                is Effect.StartUploadData -> {
                    // An automatic stop at the limit blocks the button, while a manual stop
                    // re-enables Start. The circle shows Loading until the calculation finishes.
                    this.copy(
                        buttonState = if (effect.isMaxTimePerDay) ButtonState.Blocked else ButtonState.Start,
                        circleState = CircleState.Loading
                    )
                }

                is Effect.DataUploaded -> {
                    this.copy(uuid = effect.uuid)
                }

                is Effect.UpdateCeleryId -> {
                    // pingServer polls with the stored id, so it must be set before DataUploaded
                    // turns into PingServer.
                    this.copy(celeryId = effect.celeryId, isActivityStarted = false)
                }

                is Effect.ActivityCalculatedFinished -> {
                    // The finish dialog opens only when the day limit was hit (button Blocked) and
                    // the subscription is paid. The circle then switches to the backend result
                    // phase.
                    this.copy(
                        isActivityStarted = false,
                        circleState = CircleState.UploadDataFromBackend,
                        isFinishDialogShow = this.buttonState == ButtonState.Blocked && this.subscriptionsType.isPaid()
                    )
                }

                is Effect.LoaderHide -> {
                    val dayActivity = effect.userDailyActivitiesEntity
                    // A null entity is the result of loading or showing an ad. Example: button
                    // LoadAd with isRewardedAd true gives Start and no error dialog. Button
                    // LoadAd, not rewarded, a Russian user and no paid plan keep LoadAd and show
                    // the ads error dialog.
                    if (dayActivity == null) {
                        // награда за рекламу разблокирует кнопку старта
                        val isAdRewarded = buttonState == ButtonState.LoadAd && effect.isRewardedAd
                        this.copy(
                            buttonState = if (isAdRewarded) ButtonState.Start else buttonState,
                            isShowAdsErrorDialog = !isAdRewarded && isUserFromRussian && !subscriptionsType.isPaid(),
                            isShowLoader = false
                        )
                    } else {
                        // A non-null entity is day time granted by the server. Example:
                        // trainingDayTimeSeconds 3600 and summary 3000 give endurance "00:10:00".
                        // Since 3600 - 25 = 3575 > 3000 the button is not Blocked, and with
                        // isLoadAdsFinish true an idle session gets Start even without a paid
                        // plan.
                        val maxTimePerDay = dayActivity.trainingDayTimeSeconds.toLong()
                        val summaryExerciseTime = dayActivity.summaryExerciseTimeSeconds.toLong()
                        val timeLeft = maxTimePerDay - summaryExerciseTime
                        this.copy(
                            maxTimePerDay = maxTimePerDay,
                            endurance = convertTimeToString(if (timeLeft > 0) timeLeft else 0L),
                            buttonState = getButtonState(
                                isLoadAdsFinish = true,
                                maxTimePerDay = maxTimePerDay,
                                summaryExerciseTimeSeconds = summaryExerciseTime,
                                subscriptionsType = subscriptionsType,
                                isActivityStarted = isActivityStarted
                            ),
                            isShowLoader = false
                        )
                    }
                }

                is Effect.UserWeightLoaded -> {
                    this.copy(weight = effect.weight)
                }

                is Effect.LoadDailyActivity -> {
                    // Loading the day sets both dayTimeBefore and currentActivityTime to the time
                    // already used today. Example: limit 1800 and 1790 used give endurance
                    // "00:00:10", and since 1800 - 25 = 1775 <= 1790 the button is Blocked.
                    val summaryExerciseTimeSeconds = effect.dayActivity.first.summaryExerciseTimeSeconds.toLong()
                    val maxTimePerDay = effect.maxTimePerDay
                    val subscriptionsType = effect.dayActivity.second
                    val endurance = convertTimeToString(
                        if (effect.maxTimePerDay - summaryExerciseTimeSeconds > 0) effect.maxTimePerDay - summaryExerciseTimeSeconds
                        else 0L
                    )
                    val dayTimeBefore = effect.dayActivity.first.summaryExerciseTimeSeconds.toLong()
                    // isLoadAdsFinish false means an idle user without a paid plan gets LoadAd
                    // until an ad result arrives.
                    val buttonState = getButtonState(
                        isLoadAdsFinish = false,
                        maxTimePerDay = effect.maxTimePerDay,
                        summaryExerciseTimeSeconds = effect.dayActivity.first.summaryExerciseTimeSeconds.toLong(),
                        subscriptionsType = effect.dayActivity.second,
                        isActivityStarted = isActivityStarted
                    )
                    // factor and the Effectiveness row both get the day coefficient for the
                    // selected activity type. efficiency is not changed here.
                    val effectiveness = getEffectiveness(
                        miningActivity = miningActivity,
                        dayActivity = effect.dayActivity.first
                    )
                    this.copy(
                        dayTimeBefore = dayTimeBefore,
                        subscriptionsType = subscriptionsType,
                        maxTimePerDay = maxTimePerDay,
                        endurance = endurance,
                        buttonState = buttonState,
                        currentActivityTime = effect.dayActivity.first.summaryExerciseTimeSeconds.toLong(),
                        userLevel = effect.dayActivity.first.subscriptionLevel,
                        level = effect.dayActivity.first.subscriptionSublevel,
                        factor = effectiveness,
                        circleState = CircleState.Mining,
                        statistics = this.statisticStateChanged(
                            StatsActivityItem(
                                count = getEffectiveness(
                                    miningActivity = miningActivity,
                                    dayActivity = effect.dayActivity.first
                                ).toString(),
                                statsActivity = StatsActivity.Effectiveness
                            )
                        )
                    )
                }

                is Effect.TimerUpdate -> {
                    // endurance is taken as is from the actor's own remaining-time math. Example:
                    // dayTimeBefore 600 and 30 s into the session give currentActivityTime 630.
                    this.copy(
                        endurance = effect.endurance,
                        statistics = statisticStateChanged(
                            StatsActivityItem(
                                count = effect.timer,
                                statsActivity = StatsActivity.Time
                            )
                        ),
                        currentActivityTime = dayTimeBefore + effect.currentActivityTime,
                    )
                }

                is Effect.StepsUpdate -> {
                    // Needs a Steps row; clearStatistics always includes one and no branch removes
                    // it.
                    this.copy(
                        statistics = statisticStateChanged(
                            StatsActivityItem(
                                count = effect.steps.toString(),
                                statsActivity = StatsActivity.Steps
                            )
                        ),
                    )
                }

                is Effect.DistanceAVGSpeedUpdate -> {
                    // Rebuilds only the Steps, Distance and AverageSpeed rows from the current
                    // list and merges them back. Other rows are skipped here and left unchanged by
                    // statisticStateChanged.
                    val statisticsChanged = mutableListOf<StatsActivityItem>()

                    for (stat in statistics) {
                        when (stat.statsActivity) {
                            StatsActivity.Steps -> {
                                // With a step sensor the value from StepsUpdate stays. Without
                                // one, steps are estimated from distance: 1.5 km gives 3000 /
                                // TWO_STEPS_DISTANCE, truncated to an integer.
                                if (isStepsSupported) {
                                    statisticsChanged.add(StatsActivityItem(count = stat.count, statsActivity = StatsActivity.Steps))
                                } else {
                                    // оценка количества шагов по пройденной дистанции
                                    statisticsChanged.add(
                                        StatsActivityItem(
                                            count = (effect.distanceKm * 2000.toFloat() / TWO_STEPS_DISTANCE).toInt().toString(),
                                            statsActivity = StatsActivity.Steps
                                        )
                                    )
                                }
                            }
                            StatsActivity.Distance -> {
                                // Takes values only from the source that suits the device: the
                                // steps stream when a sensor exists, the location stream when none
                                // exists, and the location stream for Cycling and Driving in every
                                // case. Anything else keeps the shown text. String.format uses the
                                // default locale, so 1.23456 km shows as "1.235" or "1,235".
                                if ((effect.fromSteps && isStepsSupported) || (!effect.fromSteps && !isStepsSupported) || (!effect.fromSteps && (miningActivity == MiningActivity.Cycling || miningActivity == MiningActivity.Driving))) {
                                    statisticsChanged.add(
                                        StatsActivityItem(
                                            count = String.format("%.3f",effect.distanceKm),
                                            statsActivity = StatsActivity.Distance
                                        )
                                    )
                                } else {
                                    statisticsChanged.add(StatsActivityItem(count = stat.count, statsActivity = StatsActivity.Distance))
                                }
                            }
                            StatsActivity.AverageSpeed -> {
                                // Same source rule as Distance; speed is shown with two decimals
                                // in the default locale.
                                if ((effect.fromSteps && isStepsSupported) || (!effect.fromSteps && !isStepsSupported) || (!effect.fromSteps && (miningActivity == MiningActivity.Cycling || miningActivity == MiningActivity.Driving))) {
                                    statisticsChanged.add(
                                        StatsActivityItem(
                                            count = String.format("%.2f",effect.speed),
                                            statsActivity = StatsActivity.AverageSpeed
                                        )
                                    )
                                } else {
                                    statisticsChanged.add(StatsActivityItem(count = stat.count, statsActivity = StatsActivity.AverageSpeed))
                                }
                            }
                            else -> Unit
                        }
                    }

                    this.copy(
                        statistics = this.statisticStateChanged(statisticsChanged.toList())
                    )
                }

                is Effect.EffectivenessUpdate -> {
                    // Sets efficiency only; factor and the Effectiveness row are not changed by
                    // this effect.
                    this.copy(efficiency = effect.effectiveness)
                }

                is Effect.HeartRateUpdate -> {
                    // Needs a Pulse row, which exists only while heart rate is reported as
                    // supported. collectAllData sends this effect only for positive readings.
                    this.copy(
                        statistics = this.statisticStateChanged(
                            StatsActivityItem(
                                count = effect.heartRate.toString(),
                                statsActivity = StatsActivity.Pulse
                            )
                        )
                    )
                }

                is Effect.NoEffect -> {
                    this
                }

                is Effect.IsStepsSupportedApi -> {
                    this.copy(isStepsSupported = effect.isStepsSupported)
                }

                is Effect.IsHeartRateSupportedApi -> {
                    // Removing Pulse here keeps it out for the rest of the screen, because
                    // StartClicked rebuilds the rows with isBMPSupported false.
                    if (effect.isBPMSupported) {
                        this.copy(
                            isBMPSupported = effect.isBPMSupported,
                        )
                    } else {
                        this.copy(
                            isBMPSupported = effect.isBPMSupported,
                            // удаляем Pulse из статистики
                            statistics = this.statistics.filter {
                                it.statsActivity != StatsActivity.Pulse
                            }
                        )
                    }
                }

                is Effect.PermissionGranted -> {
                    this.copy(isPermissionsGranted = true)
                }

                is Effect.GetTimeFromServer -> {
                    this
                }

                is Effect.ShowFinishDialog -> {
                    this.copy(isFinishDialogShow = effect.isShow)
                }

                is Effect.ShowAdsErrorDialog -> {
                    // Setting the flag, to either value, also hides the loader.
                    this.copy(isShowAdsErrorDialog = effect.isShow, isShowLoader = false)
                }

                is Effect.ShowLoader -> {
                    this.copy(isShowLoader = true)
                }

                is Effect.ErrorCleared -> {
                    this.copy(error = null)
                }

                is Effect.ErrorOccurred -> {
                    // Any error hides the loader. The error stays in State until an ErrorCleared
                    // effect arrives, such as the one onPause emits.
                    this.copy(error = effect.error, isShowLoader = false)
                }

                is Effect.InternetConnectionStatus -> {
                    this.copy(isConnectToInternet = effect.isConnectToInternet)
                }
            }
        }

        /**
         * Picks the day's coefficient for the chosen activity type. The when has no else, so these
         * four branches cover every MiningActivity value, and adding a value will not compile
         * until a branch is added here.
         */
        private fun getEffectiveness(
            miningActivity: MiningActivity,
            dayActivity: UserDailyActivitiesEntity,
        ): Float {
            return when (miningActivity) {
                MiningActivity.Walking -> {
                    dayActivity.walkingTrainingCoefficient
                }

                MiningActivity.Running -> {
                    dayActivity.runningTrainingCoefficient
                }

                MiningActivity.Cycling -> {
                    dayActivity.cyclingTrainingCoefficient
                }

                MiningActivity.Driving -> {
                    dayActivity.drivingTrainingCoefficient
                }
            }
        }

        /**
         * Checks run in priority order: Blocked within START_BUTTON_NOT_ACTIVE_SECONDS of the day
         * limit, then Stop while running, then Start after an ad or with a paid plan, else LoadAd.
         * Example: limit 3600 with 3575 used gives 3575 <= 3575, so Blocked; 3574 used, idle, no
         * paid plan and no ad gives LoadAd. A limit of 0 gives Blocked for any used time of 0 or
         * more, since 0 - 25 = -25.
         */
        private fun getButtonState(
            isLoadAdsFinish: Boolean,
            maxTimePerDay: Long,
            summaryExerciseTimeSeconds: Long,
            subscriptionsType: SubscriptionsType,
            isActivityStarted: Boolean,
        ): ButtonState {
            if (maxTimePerDay - START_BUTTON_NOT_ACTIVE_SECONDS <= summaryExerciseTimeSeconds) return ButtonState.Blocked
            if (isActivityStarted) return ButtonState.Stop
            if (isLoadAdsFinish || subscriptionsType.isPaid()) return ButtonState.Start
            return ButtonState.LoadAd
        }
    }

    // Maps each wish to an Observable of effects. The effectivity streams call
    // fragment.requireContext(), which throws once the fragment is detached.
    class MiningActivityActor(
        private val fragment: Fragment,
        private val getDailyUserActivityUseCase: GetDailyUserActivityUseCase,
        private val getIsRussiaUseCase: IsUserFromRussiaUseCase,
        private val getUserWeightUseCase: GetUserWeightUseCase,
        private val createUserActivityUseCase: CreateUserActivityUseCase,
        private val updateUserActivityUseCase: UpdateUserActivityUseCase,
        private val deleteUserActivityByIdUseCase: DeleteUserActivityByIdUseCase,
        private val isSupportStepsCountUseCase: IsSupportStepsCountUseCase,
        private val isSubscriptionExistUseCase: IsSubscriptionExistUseCase,
        private val getAllStepsDbDataUseCase: GetAllStepsDbDataUseCase,
        private val getAllDistanceByIdFromLocationUseCase: GetAllDistanceByIdFromLocationUseCase,
        private val getAllStepsWhitAvgSpeedUseCase: GetAllStepsWhitAvgSpeedUseCase,
        private val calculateEffectivityUseCase: CalculateEffectivityUseCase,
        private val clearStepsDBUseCase: ClearStepsDBUseCase,
        private val isSupportHeartRateCountUseCase: IsSupportHeartRateCountUseCase,
        private val getLastHeartRateDbDataUseCase: GetLastHeartRateDbDataUseCase,
        private val clearHeartRateDBUseCase: ClearHeartRateDBUseCase,
        private val isGooglePlayServicesAvailableUseCase: IsGooglePlayServicesAvailableUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getFragmentRequestPermissionsUseCase: GetFragmentRequestPermissionsUseCase,
        private val startServiceCollectDataUseCase: StartServiceCollectDataUseCase,
        private val stopServiceCollectDataUseCase: StopServiceCollectDataUseCase,
        private val sendActivitiesDataToServerUseCase: SendActivitiesDataToServerUseCase,
        private val deleteAllLocationByIdUseCase: DeleteAllLocationByIdUseCase,
        private val checkActivityResultStatusUseCase: CheckActivityResultStatusUseCase,
        private val getCalculationStatusUseCase: GetCalculationStatusUseCase,
        private val stopUserActivityUseCase: StopUserActivityUseCase,
        private val loadFullScreenAdUseCase: LoadFullScreenAdUseCase,
        private val showFullScreenAdUseCase: ShowFullScreenAdUseCase,
        private val destroyFullScreenAdUseCase: DestroyFullScreenAdUseCase,
        private val addMinutesUseCase: AddMinutesUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // The actor's own day limit, used by the collectAllData timer for remaining time and set
        // by getDailyUserActivity and getTimeFomServer. The post-processor's stop check reads
        // State.maxTimePerDay instead, so the two values must stay in step.
        private var maxTimePerDay = 0L
        // Fired by onPause and startUploadData to end every collectAllData stream through
        // takeUntil. A PublishRelay keeps no value, so only streams already running stop, and a
        // later CollectAllData starts fresh.
        private val interrupter = PublishRelay.create<Unit>()
        // Ends pingServer polling. It fires when polling or the result check on resume sees a
        // finished calculation.
        private val loadingInterrupter = PublishRelay.create<Unit>()

        // Uses a when with conditions, comparing data objects with == and classes with is. It
        // covers every Wish today, but a new Wish without a branch still compiles and then throws
        // NoWhenBranchMatchedException at runtime.
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            val result = when {
                wish == Wish.LoadAds -> {
                    loadAds()
                }

                wish == Wish.ShowAds -> {
                    showAd()
                }

                wish == Wish.OnDestroy -> {
                    clearAds()
                }

                wish == Wish.IsUserFromRussian -> {
                    isUserFromRussian()
                }

                wish == Wish.GetTimeFomServer -> {
                    getTimeFomServer()
                }

                wish == Wish.GetUserWeight -> {
                    getUserWeight()
                }

                wish == Wish.GetDailyUserActivity -> {
                    getDailyUserActivity(state.maxTimePerDay)
                }

                wish == Wish.GetDailyUserActivityDelay -> {
                    getDailyUserActivityDelay(state.maxTimePerDay)
                }

                wish == Wish.RequestLocationPermission -> {
                    requestLocationPermission()
                }

                wish == Wish.CheckIsStepsSupported -> {
                    checkIsStepsSupported()
                }

                wish == Wish.CheckIsHeartRateSupported -> {
                    checkIsHeartRateSupported()
                }

                wish is Wish.ShowFinishDialog -> {
                    showFinishDialog(wish.isShow)
                }

                wish is Wish.ShowAdsErrorDialog -> {
                    showAdsErrorDialog(wish.isShow)
                }

                wish == Wish.StartClicked -> {
                    startClicked(
                        uuid = state.uuid,
                        miningActivity = state.miningActivity,
                        dayTimeBefore = state.dayTimeBefore
                    )
                }

                wish == Wish.StartUploadData -> {
                    startUploadData(
                        uuid = state.uuid,
                        miningActivity = state.miningActivity,
                        dayTimeBefore = state.dayTimeBefore
                    )
                }

                wish is Wish.StopClicked -> {
                    stopClicked(wish.isMaxTimePerDay)
                }

                wish == Wish.ClearActivityData -> {
                    clearActivityData(uuid = state.uuid)
                }

                wish == Wish.PingServer -> {
                    pingServer(celeryId = state.celeryId)
                }

                wish == Wish.CollectAllData -> {
                    collectAllData(
                        uuid = state.uuid,
                        startTime = state.startTime,
                        dayTimeBefore = state.dayTimeBefore,
                        kg = state.weight,
                        isStepsSupported = state.isStepsSupported,
                        miningActivity = state.miningActivity
                    )
                }

                wish == Wish.BackClicked -> {
                    noEffect()
                }

                wish == Wish.OnResume -> {
                    onResume(isActivityStarted = state.isActivityStarted, uuid = state.uuid)
                }

                wish == Wish.OnPause -> {
                    onPause()
                }

                wish == Wish.GetInternetConnectionStatus -> {
                    getInternetConnectionStatus()
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // Shared tail for every result. Errors are parsed, sent to Crashlytics and turned into
            // ErrorOccurred through the project's onError helper, and effects are observed on the
            // Android main thread. A PermissionError that arrives here becomes
            // OpenPermissionDialog news.
            return result.onError(Effect.ErrorCleared) { error ->
                val parsedError = ErrorParser.parseError(error)
                FirebaseCrashlyticsManager.recordException(parsedError)
                Effect.ErrorOccurred(parsedError)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        // Each value the use case emits is passed on as isRewardedAd, so a true value turns a
        // LoadAd button into Start in the reducer.
        private fun loadAds(): Observable<Effect> {
            return loadFullScreenAdUseCase().map {
                Effect.LoaderHide(userDailyActivitiesEntity = null, isRewardedAd = it)
            }
        }

        // Shows the loader, then tries to show the ad on every one-second tick. flatMapSingle does
        // not wait, so a slow call can overlap the next tick; firstOrError keeps the first success
        // and cancels the interval. The shown result is not read, and the loader is hidden with
        // isRewardedAd false.
        private fun showAd(): Observable<Effect> {
            return Observable.concat(
                Observable.just(Effect.ShowLoader),
                Observable.interval(1, TimeUnit.SECONDS)
                    .flatMapSingle {
                        showFullScreenAdUseCase()
                    }
                    .firstOrError()
                    .toObservable()
                    .map { Effect.LoaderHide(userDailyActivitiesEntity = null, isRewardedAd = false) },
            )
        }

        private fun clearAds(): Observable<Effect> {
            // Emits NoEffect only after the ad is destroyed, so this wish still yields an effect.
            return destroyFullScreenAdUseCase()
                .andThen(Observable.just<Effect>(Effect.NoEffect))
        }

        private fun isUserFromRussian(): Observable<Effect> {
            return getIsRussiaUseCase().toObservable().map(Effect::UserFromRussian)
        }

        private fun getTimeFomServer(): Observable<Effect> {
            // Each call sends a new random idempotency key. The granted day time updates the
            // actor's limit before the reducer sees it as LoaderHide.
            return addMinutesUseCase.invoke(idempotencyKey = generateUUID()).toObservable().map { dayTimeInfo ->
                maxTimePerDay = dayTimeInfo.trainingDayTimeSeconds.toLong()
                Effect.LoaderHide(userDailyActivitiesEntity = dayTimeInfo, isRewardedAd = true)
            }
        }

        private fun generateUUID() = UUID.randomUUID().toString()

        private fun getUserWeight(): Observable<Effect> {
            // Blocks inside fromCallable until the weight arrives, on whatever thread subscribes.
            // toInt cuts off the fraction, so 72.8 becomes 72.0.
            return Observable.fromCallable {
                Effect.UserWeightLoaded(getUserWeightUseCase().blockingGet().toInt().toFloat())
            }
        }

        private fun getDailyUserActivity(maxTimePerDayState: Long): Observable<Effect> {
            // Zips today's activity with the local subscription and waits for both; the
            // subscription lookup runs on the io scheduler. Example: trainingDayTimeSeconds 0 with
            // a previous limit of 3600 keeps 3600 in both the actor field and the effect.
            return Single.zip(
                getDailyUserActivityUseCase(),
                getLocalUserSubscriptionUseCase().subscribeOn(Schedulers.io()),
            ) { dailyActivity: UserDailyActivitiesEntity, subscription: UserSubscriptionEntity ->
                dailyActivity to subscription
            }.toObservable().map { data ->
                val summaryTime = data.first.trainingDayTimeSeconds.toLong()
                maxTimePerDay = if (summaryTime != 0L) summaryTime else maxTimePerDayState
                Effect.LoadDailyActivity(maxTimePerDay = maxTimePerDay, dayActivity = data.first to data.second.subscriptionsType)
            }
        }

        private fun getDailyUserActivityDelay(maxTimePerDayState: Long): Observable<Effect> {
            // Waits three seconds before reloading the day; this wish follows
            // ActivityCalculatedFinished.
            return Observable.timer(3, TimeUnit.SECONDS)
                .flatMap { getDailyUserActivity(maxTimePerDayState) }
        }

        @Suppress("DEPRECATION")
        private fun requestLocationPermission(): Observable<Effect> {
            // Checks for Google Play services synchronously while the wish is handled. Without
            // them the stream fails with PermissionError, which the news publisher turns into the
            // permission dialog.
            val gmsAvailable = isGooglePlayServicesAvailableUseCase().blockingGet()
            return if (gmsAvailable) {
                // Requests coarse and fine location and body sensors, plus ACTIVITY_RECOGNITION
                // from API 29. Below API 29 only these three are requested.
                getFragmentRequestPermissionsUseCase(
                    fragment,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BODY_SENSORS,
                    ) + if (Build.VERSION.SDK_INT >= 29) {
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
                    } else {
                        arrayOf<String>() + if (Build.VERSION.SDK_INT >= 33) {
                            arrayOf(Manifest.permission.BODY_SENSORS_BACKGROUND)
                        } else {
                            arrayOf<String>() + arrayOf<String>()
                        }
                    },
                ).map {
                    // Any status other than Granted throws inside map, which takes the same error
                    // path to the permission dialog news.
                    if (it == PermissionStatus.Granted) {
                        Effect.PermissionGranted as Effect
                    } else {
                        throw PermissionError("Location or body permission not granted!")
                    }
                }
            } else {
                Observable.error(PermissionError("Not supported Location API!"))
            }
        }

        private fun checkIsStepsSupported(): Observable<Effect> {
            return isSupportStepsCountUseCase().toObservable().map(Effect::IsStepsSupportedApi)
        }

        private fun checkIsHeartRateSupported(): Observable<Effect> {
            return isSupportHeartRateCountUseCase().toObservable().map(Effect::IsHeartRateSupportedApi)
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun onResume(isActivityStarted: Boolean, uuid: String): Observable<Effect> {
            // A running session keeps its uuid, and the post-processor restarts the data
            // collection that onPause stopped. An idle screen gets a new uuid for the next
            // session. concat then checks for a finished calculation; each result stops ping
            // polling and emits ActivityCalculatedFinished.
            return Observable.concat(
                if (isActivityStarted) Observable.just<Effect>(Effect.OnResume(uuid)) else {
                    Observable.just<Effect>(Effect.UpdateUUID(UUID.randomUUID().toString()))
                },
                checkActivityResultStatusUseCase().map {
                    loadingInterrupter.accept(Unit)
                    Effect.ActivityCalculatedFinished
                },
            )
        }

        private fun onPause(): Observable<Effect> {
            // Stops every collection stream while the screen is paused. The ErrorCleared effect
            // also drops any error being shown.
            interrupter.accept(Unit)
            return Observable.just(Effect.ErrorCleared)
        }

        @Suppress("DEPRECATION")
        private fun collectAllData(
            uuid: String,
            startTime: Long,
            dayTimeBefore: Long,
            kg: Float,
            isStepsSupported: Boolean,
            miningActivity: MiningActivity,
        ): Observable<Effect> {
            // Merges five streams for one session: step delta, latest heart rate, exactly one of
            // the two distance-and-speed streams, and a one-second timer. Every real stream ends
            // on interrupter, while the NoEffect placeholders complete at once. Steps are the
            // spread between the first and last cumulative readings: 1200 and 1450 give 250, and
            // fewer than two readings give 0.
            return Observable.merge(
                arrayListOf<Observable<out Effect>>(
                    // Шаги
                    getAllStepsDbDataUseCase(uuid = uuid).takeUntil(interrupter).map { data ->
                        if (data.size < 2) Effect.StepsUpdate(0L)
                        else Effect.StepsUpdate(abs(data.last().count - data.first().count))
                    },
                    // Рейты
                    getLastHeartRateDbDataUseCase(uuid = uuid).takeUntil(interrupter).map { data ->
                        if (data.count > 0) {
                            // Only positive readings update the Pulse row; any other reading emits
                            // NoEffect.
                            Effect.HeartRateUpdate(heartRate = data.count)
                        } else {
                            Effect.NoEffect
                        }
                    },
                    // Данные с AvgSpeed для 1.) Walking, Running 2.) без GPS
                    if (isStepsSupported && miningActivity in listOf(MiningActivity.Walking, MiningActivity.Running)) {
                        // Steps-based stream, used for Walking and Running when a step sensor
                        // exists; batches with fewer than two records are skipped. Speed is total
                        // distance over total duration, e.g. 1.2 over 0.2 gives 6.0.
                        getAllStepsWhitAvgSpeedUseCase(uuid = uuid).takeUntil(interrupter).filter { it.size > 1 }.flatMap { dataSpeedMaps ->
                            val effectiveness = calculateEffectivityUseCase(
                                context = fragment.requireContext(),
                                miningActivity = miningActivity,
                                kg = kg,
                                avgListSpeed = dataSpeedMaps.map { it.avgSpeed.toFloat() }.toMutableList(),
                                durationList = dataSpeedMaps.map { it.duration }.toMutableList(),
                                stepsList = dataSpeedMaps.map { it.count },
                                heightList = dataSpeedMaps.map { it.height },
                                coefficientList = dataSpeedMaps.map { it.coefficient }
                            )
                            val speedDuration = Pair(dataSpeedMaps.sumOf { it.distanceKm }, dataSpeedMaps.sumOf { it.duration })
                            // For each batch, the effectiveness update is emitted before the
                            // distance update.
                            Observable.just(
                                Effect.EffectivenessUpdate(effectiveness),
                                Effect.DistanceAVGSpeedUpdate(
                                    miningActivity = miningActivity,
                                    speed = speedDuration.first / speedDuration.second,
                                    distanceKm = speedDuration.first,
                                    fromSteps = true
                                )
                            )
                        }
                    } else {
                        Observable.just(Effect.NoEffect)
                    },
                    // Данные с AvgSpeed по локации: Cycling, Driving или без датчика шагов
                    if ((isStepsSupported && miningActivity in listOf(MiningActivity.Cycling, MiningActivity.Driving)) or (isStepsSupported.not() && miningActivity in listOf(MiningActivity.Cycling, MiningActivity.Driving, MiningActivity.Walking, MiningActivity.Running))) {
                        // Location-based stream, used for Cycling and Driving in every case and
                        // for Walking and Running when no step sensor exists. Steps, height and
                        // coefficient are passed as zeros, one per record, so all lists have the
                        // same length.
                        getAllDistanceByIdFromLocationUseCase(uuid = uuid).takeUntil(interrupter).filter { it.size > 1 }.flatMap { distanceResult ->
                            val effectiveness = calculateEffectivityUseCase(
                                context = fragment.requireContext(),
                                miningActivity = miningActivity,
                                kg = kg,
                                avgListSpeed = distanceResult.map { it.avgSpeed }.toMutableList(),
                                durationList = distanceResult.map { it.duration }.toMutableList(),
                                stepsList = distanceResult.map { 0L },
                                heightList = distanceResult.map { 0 },
                                coefficientList = distanceResult.map { 0.0f }
                            )
                            val speedDuration = Pair(distanceResult.sumOf { it.distance }, distanceResult.sumOf { it.duration })
                            Observable.just(
                                Effect.EffectivenessUpdate(effectiveness),
                                Effect.DistanceAVGSpeedUpdate(
                                    miningActivity = miningActivity,
                                    speed = (speedDuration.first) / (speedDuration.second),
                                    distanceKm = speedDuration.first,
                                    fromSteps = false
                                )
                            )
                        }
                    } else {
                        Observable.just(Effect.NoEffect)
                    },
                    // Таймер
                    Observable.interval(1, TimeUnit.SECONDS).takeUntil(interrupter).flatMap {
                        isSubscriptionExistUseCase().toObservable()
                    }.map { subscriptionExists ->
                        val nowTime = getCurrentTimeInSeconds()
                        // Elapsed time is wall-clock time since startTime, so time spent paused
                        // still counts.
                        val timeSeconds = (nowTime - startTime)
                        val remain = maxTimePerDay - dayTimeBefore - timeSeconds
                        val remainFormatted = if (remain <= 0) 0L else remain

                        Effect.TimerUpdate(
                            timer = convertTimeToString(timeSeconds),
                            endurance = convertTimeToString(remainFormatted),
                            currentActivityTime = timeSeconds,
                            isSubscriptionExist = subscriptionExists
                        )
                    },
                )
            )
        }

        private fun startClicked(uuid: String, miningActivity: MiningActivity, dayTimeBefore: Long): Observable<Effect> {
            // Keeps the start time in seconds for State and in milliseconds for the stored entity.
            // It creates the activity and starts the collection service with DEFAULT_HEIGHT; only
            // then does it reset efficiency and emit StartClicked, which the post-processor turns
            // into CollectAllData. If either step fails, neither effect is emitted.
            val startTime = getCurrentTimeInSeconds()
            return createUserActivityUseCase(
                UserActivitiesEntity(
                    id = uuid,
                    miningActivity = miningActivity,
                    startTime = startTime * SECOND,
                    dayTimeBefore = dayTimeBefore * SECOND,
                    isStart = true,
                ),
            ).andThen(
                startServiceCollectDataUseCase(uuid, miningActivity, DEFAULT_HEIGHT),
            ).andThen(
                Observable.just(
                    Effect.EffectivenessUpdate(effectiveness = 0.0f),
                    Effect.StartClicked(uuid, startTime),
                ),
            )
        }

        private fun stopClicked(isMaxTimePerDay: Boolean): Observable<Effect> {
            // Only updates the button and circle. The post-processor turns the StartUploadData
            // effect into the wish that does the actual work.
            return Observable.just(Effect.StartUploadData(isMaxTimePerDay))
        }

        private fun startUploadData(uuid: String, miningActivity: MiningActivity, dayTimeBefore: Long): Observable<Effect> {
            // Stops the collection streams before the record is closed and the data is sent. The
            // entity's startTime here is the current time in milliseconds. The returned id becomes
            // UpdateCeleryId, which leads to ClearActivityData.
            interrupter.accept(Unit)
            return updateUserActivityUseCase(
                UserActivitiesEntity(
                    id = uuid,
                    miningActivity = miningActivity,
                    startTime = Date().time,
                    dayTimeBefore = dayTimeBefore * SECOND,
                    isStart = false,
                ),
            )
                .andThen(stopUserActivityUseCase())
                .andThen(stopServiceCollectDataUseCase())
                .andThen(
                    sendActivitiesDataToServerUseCase(
                        uuid = uuid,
                        miningActivity = miningActivity,
                    ),
                ).toObservable().map(Effect::UpdateCeleryId)
        }

        private fun clearActivityData(
            uuid: String,
        ): Observable<Effect> {
            // Deletes the activity and its steps, heart-rate and location rows in sequence, then
            // issues a new uuid. DataUploaded stores that uuid, and the post-processor follows
            // with PingServer, which still uses the celeryId stored earlier.
            return deleteUserActivityByIdUseCase(uuid = uuid)
                .andThen(clearStepsDBUseCase(uuid = uuid))
                .andThen(clearHeartRateDBUseCase(uuid = uuid))
                .andThen(deleteAllLocationByIdUseCase(uuid))
                .andThen(Observable.just<Effect>(Effect.DataUploaded(UUID.randomUUID().toString())))
        }

        private fun pingServer(celeryId: String): Observable<Effect> {
            // Polls every INTERVAL_TO_PING_SERVER_IN_SECONDS, the first poll after one interval.
            // Any status other than Pending counts as finished, and firing loadingInterrupter ends
            // the interval after that first result.
            return Observable.interval(INTERVAL_TO_PING_SERVER_IN_SECONDS, TimeUnit.SECONDS).takeUntil(loadingInterrupter).flatMap {
                getCalculationStatusUseCase(celeryId = celeryId).toObservable()
            }.filter { it.state != CeleryStatus.Pending }.map {
                loadingInterrupter.accept(Unit)
                Effect.ActivityCalculatedFinished
            }
        }

        private fun showFinishDialog(isShow: Boolean): Observable<Effect> {
            return Observable.just(
                Effect.ShowFinishDialog(isShow)
            )
        }

        private fun showAdsErrorDialog(isShow: Boolean): Observable<Effect> {
            return Observable.just(
                Effect.ShowAdsErrorDialog(isShow)
            )
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Each connection status becomes an effect, and only Connected counts as online.
            return getInternetConnectionStatusUseCase().map { connectionStatus ->
                Effect.InternetConnectionStatus(isConnectToInternet = connectionStatus == ConnectionStatus.Connected)
            }
        }
    }

    object MiningActivityPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            // Chains the session: start or resume leads to data collection, a stop to upload,
            // upload to local cleanup, cleanup to polling, and a finished calculation to a delayed
            // day reload. Other effects yield no wish.
            return when (effect) {
                is Effect.StartClicked -> Wish.CollectAllData
                is Effect.OnResume -> Wish.CollectAllData
                is Effect.StartUploadData -> Wish.StartUploadData
                is Effect.UpdateCeleryId -> Wish.ClearActivityData
                is Effect.DataUploaded -> Wish.PingServer
                is Effect.ActivityCalculatedFinished -> Wish.GetDailyUserActivityDelay
                is Effect.TimerUpdate -> {
                    // Recomputes elapsed time from the clock against State, not against the actor
                    // field. Example: limit 3600 and 3000 used before stop the session 600 s after
                    // startTime, and a missing subscription stops it on that tick. Each stop
                    // passes true, so the button goes Blocked.
                    val nowTime = getCurrentTimeInSeconds()
                    val currentActivityTime = nowTime - state.startTime
                    val maxTimePerDayLeft = state.maxTimePerDay - state.dayTimeBefore
                    if ((currentActivityTime >= maxTimePerDayLeft) or effect.isSubscriptionExist.not()) {
                        Wish.StopClicked(true)
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    object MiningActivityNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // BackClicked maps to NavigateBack whatever effect comes with it. Otherwise only a
            // PermissionError produces news, and that news carries the current activity with times
            // in milliseconds.
            return if (wish == Wish.BackClicked) {
                News.NavigateBack
            } else {
                if (effect is Effect.ErrorOccurred) {
                    if (effect.error is PermissionError) {
                        News.OpenPermissionDialog(
                            userActivitiesEntity = UserActivitiesEntity(
                                id = state.uuid,
                                miningActivity = state.miningActivity,
                                startTime = state.startTime * SECOND,
                                dayTimeBefore = state.dayTimeBefore * SECOND,
                                isStart = false,
                            ),
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_PERIOD = 0L

        /**
         * Height passed when the collection service is started.
         */
        const val DEFAULT_HEIGHT = 175

        /**
         * Seconds between polls of the calculation status.
         */
        const val INTERVAL_TO_PING_SERVER_IN_SECONDS = 3L

        /**
         * Margin before the day limit, in seconds, within which the start button is Blocked.
         */
        const val START_BUTTON_NOT_ACTIVE_SECONDS = 25L
    }
}
