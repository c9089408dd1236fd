/*
 * Runs the challenges screen as an MVICore feature: each Wish goes to the actor, which calls use
 * cases and emits Effects. The reducer folds those Effects into an immutable State, and the news
 * publisher turns some Wish/Effect pairs into one-shot News for the host. The shared State holds
 * the visible challenge list, the isUpdateTwigs flag, the current error and the connection flag.
 * At creation the bootstrapper feeds two Wishes, so rate status and connectivity are loaded before
 * any user action.
 */
package ooo.just.features.challenges

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.R
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.ChallengeItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.mining.Challenge
import ooo.just.domain.usecases.app.GetSetRateStatusUseCase
import ooo.just.domain.usecases.app.SetRateAppFinishUseCase
import ooo.just.domain.usecases.app.SetRateAppUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.ApplyChallengesGooglePlayReviewSubmittedUseCase
import ooo.just.features.challenges.ChallengesFeature.Effect
import ooo.just.features.challenges.ChallengesFeature.News
import ooo.just.features.challenges.ChallengesFeature.State
import ooo.just.features.challenges.ChallengesFeature.Wish

/**
 * The bootstrapper emits GetSetRateAppStatus and then GetInternetConnectionStatus. If the app was
 * already rated, the review challenge is removed before the user can pick it.
 */
class ChallengesFeature(
    initialState: State,
    applyChallengesGooglePlayReviewSubmittedUseCase: ApplyChallengesGooglePlayReviewSubmittedUseCase,
    getSetRateStatusUseCase: GetSetRateStatusUseCase,
    setRateAppFinishUseCase: SetRateAppFinishUseCase,
    setRateAppUseCase: SetRateAppUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = ExperienceActor(
        applyChallengesGooglePlayReviewSubmittedUseCase = applyChallengesGooglePlayReviewSubmittedUseCase,
        getSetRateStatusUseCase = getSetRateStatusUseCase,
        setRateAppFinishUseCase = setRateAppFinishUseCase,
        setRateAppUseCase = setRateAppUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = ChallengesReducer,
    newsPublisher = ChallengesNewsPublisher,
    bootstrapper = {
        Observable.just(
            Wish.GetSetRateAppStatus,
            Wish.GetInternetConnectionStatus
        )
    }
) {

    sealed class Wish {
        object BackClicked : Wish()
        object OnPause : Wish()
        object GetSetRateAppStatus : Wish()
        object GetInternetConnectionStatus : Wish()
        class ChallengeSelected(val challenge: Challenge) : Wish()
    }

    // NoEffect and a false RateStatus return the state unchanged. The four challenge effects only
    // set isUpdateTwigs in the reducer, and their navigation happens through News.
    sealed class Effect {
        object NoEffect : Effect()
        object UploadUserAvatar : Effect()
        object GooglePlayFeedBack : Effect()
        object FillTheCareer : Effect()
        object InviteContact : Effect()
        object ErrorCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class RateStatus(val rateStatus: Boolean) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // Starts with four challenge items, and the review item is the only one the reducer ever
    // removes. The reducer never changes twigs, and it only ever sets isUpdateTwigs to true.
    data class State(
        val twigs: Float = 0.0f,
        val isUpdateTwigs: Boolean = false,
        val challenges: List<ChallengeItem> = listOf(
            ChallengeItem(
                R.drawable.ic_google_play,
                R.string.challenge_review_google,
                R.string.challenge_review_google,
                R.string.execute,
                100,
                Challenge.GooglePlayFeedBack
            ),
            ChallengeItem(
                R.drawable.ic_invite_user,
                R.string.challenge_invite_contact_title,
                R.string.challenge_invite_contact_description,
                R.string.execute,
                30,
                Challenge.InviteUser
            ),
            ChallengeItem(
                R.drawable.ic_upload_photo,
                R.string.challenge_upload_avatar_title,
                R.string.challenge_upload_avatar_description,
                R.string.execute,
                50,
                Challenge.UploadUserAvatar
            ),
            ChallengeItem(
                R.drawable.ic_edit_career,
                R.string.challenge_fill_carrer_title,
                R.string.challenge_fill_carrer_description,
                R.string.execute,
                50,
                Challenge.FillTheCareer
            )
        ),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // News is delivered once to subscribers rather than kept in State, so a repeated State render
    // does not repeat navigation.
    sealed class News {
        object NavigateBack : News()
        object UpdateWallet : News()
        object UploadUserAvatar : News()
        object FillTheCareer : News()
        object InviteContact : News()
    }

    class ExperienceActor(
        private val applyChallengesGooglePlayReviewSubmittedUseCase: ApplyChallengesGooglePlayReviewSubmittedUseCase,
        private val getSetRateStatusUseCase: GetSetRateStatusUseCase,
        private val setRateAppFinishUseCase: SetRateAppFinishUseCase,
        private val setRateAppUseCase: SetRateAppUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Each Wish maps to one Effect stream. A failure in that stream is parsed by ErrorParser,
         * recorded to Crashlytics and turned into ErrorOccurred, so the reducer can show it.
         * Results are observed on the Android main thread, so reduced state and news arrive there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChallengeSelected -> challengeSelected(challenge = wish.challenge)
                is Wish.GetSetRateAppStatus -> getSetRateAppStatus()
                is Wish.BackClicked -> noEffect()
                is Wish.OnPause -> onPause()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ErrorCleared) { error ->
                val parsedError = ErrorParser.parseError(error)
                // The parsed error is recorded, which is the same object that ends up in
                // State.error.
                FirebaseCrashlyticsManager.recordException(parsedError)
                Effect.ErrorOccurred(error = parsedError)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun challengeSelected(challenge: Challenge): Observable<Effect> {
            return when (challenge) {
                Challenge.GooglePlayFeedBack -> {
                    // The three use cases run one after another, and each must complete before the
                    // next starts. If any of them fails, the later steps are skipped and
                    // GooglePlayFeedBack is never emitted, so no UpdateWallet news goes out and
                    // the error handler in invoke takes over.
                    setRateAppUseCase.invoke()
                        .andThen(setRateAppFinishUseCase.invoke())
                        .andThen(applyChallengesGooglePlayReviewSubmittedUseCase.invoke())
                        .andThen(Observable.just(Effect.GooglePlayFeedBack))
                }
                // These challenges only need navigation, so they emit their effect at once without
                // calling any use case.
                Challenge.UploadUserAvatar -> Observable.just(Effect.UploadUserAvatar)
                Challenge.FillTheCareer -> Observable.just(Effect.FillTheCareer)
                Challenge.InviteUser -> Observable.just(Effect.InviteContact)
                // Test is handled with NoEffect, so selecting it changes no state and publishes no
                // news.
                Challenge.Test -> noEffect()
            }
        }

        /**
         * The use case result is turned into an Observable so it fits the actor's return type, and
         * a true value means the app has been rated.
         */
        private fun getSetRateAppStatus(): Observable<Effect> = getSetRateStatusUseCase
            .invoke()
            .toObservable()
            .map { Effect.RateStatus(rateStatus = it) }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun onPause(): Observable<Effect> = Observable.just(Effect.ErrorCleared)

        /**
         * Only ConnectionStatus.Connected maps to true, and every other status maps to false. Each
         * status the use case emits produces its own effect.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase
                .invoke()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                    )
                }
        }
    }

    object ChallengesReducer : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.NoEffect -> state
                is Effect.InviteContact,
                Effect.UploadUserAvatar,
                Effect.GooglePlayFeedBack,
                Effect.FillTheCareer -> state.copy(isUpdateTwigs = true)
                is Effect.RateStatus -> {
                    // The list is copied so that the previous State's list is never mutated,
                    // because State is expected to stay immutable between reductions.
                    val challenges: MutableList<ChallengeItem> =
                        state.challenges.toMutableList()

                    // Once the app has been rated, the review challenge is hidden
                    if (effect.rateStatus) {
                        // Every review item is removed. For example, with the four default items,
                        // a true status leaves three. If the review item was already removed, the
                        // result is an equal list in a new State.
                        challenges.removeAll { challengeItem ->
                            challengeItem.challenge == Challenge.GooglePlayFeedBack
                        }
                        state.copy(challenges = challenges)
                    } else {
                        // A false status keeps the list as it is, and nothing in this reducer puts
                        // back a review item once it has been removed.
                        state
                    }
                }
                is Effect.ErrorCleared -> state.copy(error = null)
                is Effect.ErrorOccurred -> state.copy(error = effect.error)
                is Effect.InternetConnectionStatus -> {
                    // When the flag is false, the UI can react to being offline, and each later
                    // status effect overwrites it.
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }
            }
        }
    }

    // BackClicked always yields NavigateBack, whatever the effect, and the actor pairs it with
    // NoEffect. For other wishes, the news follows the effect, and returning null publishes
    // nothing.
    object ChallengesNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                is Wish.BackClicked -> News.NavigateBack
                else -> when (effect) {
                    is Effect.GooglePlayFeedBack -> News.UpdateWallet
                    Effect.UploadUserAvatar -> News.UploadUserAvatar
                    Effect.FillTheCareer -> News.FillTheCareer
                    Effect.InviteContact -> News.InviteContact
                    else -> null
                }
            }
        }
    }
}
