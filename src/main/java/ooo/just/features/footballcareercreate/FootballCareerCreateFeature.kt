/*
 * Implements the football career creation form as an MVICore feature. User wishes go to
 * FootballCareerActor, which turns them into Effects that FootballCareerReducer folds into State,
 * while FootballCareerNewsPublisher turns certain wish and effect pairs into one-off News. On
 * start the bootstrapper sends GetInternetConnectionStatus so that the connection status reaches
 * State. Field edits are parsed and range-checked one by one, and CreateCareer then validates the
 * whole State again before chaining profile creation, token refresh, career creation and marking
 * registration finished, in that order. Any failure in an actor stream is caught in one place and
 * shown as an error effect that is followed by another effect after TIME_TO_SHOW_ERROR seconds.
 */
package ooo.just.features.footballcareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.Observable.error
import io.reactivex.Observable.just
import io.reactivex.Observable.timer
import io.reactivex.Single
import io.reactivex.Single.create
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateFootballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.ClearErrorCreatingCareer
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.ErrorCreatingCareer
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.HeightChanged
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.InvalidForm
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.InvalidFormWithMessage
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.LeagueChanged
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.LoadingStarted
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.LoadingStopped
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.MatchesPlayedChanged
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.NoEffect
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.TeamRoleChanged
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.TeamRolesBecameVisible
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.TeamRolesHided
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect.WeightChanged
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.ValidationError.InvalidHeight
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.ValidationError.InvalidMatchesPlayed
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.ValidationError.InvalidWeight
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.ValidationError.MissingMatchesPlayed
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Wish.GetInternetConnectionStatus
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Wish
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.Effect
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.State
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature.News

/**
 * This Feature handles business logic of Create Football Career.
 */
class FootballCareerCreateFeature(
    initialState: State,
    createFootballCareer: CreateFootballCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { just(GetInternetConnectionStatus) },
    actor = FootballCareerActor(
        createFootballCareer = createFootballCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = FootballCareerReducer,
    newsPublisher = FootballCareerNewsPublisher
) {
    // Text fields arrive as unparsed strings, so the actor decides how empty, non-numeric or
    // out-of-range input is handled.
    sealed class Wish {

        class ChangeHeight(val height: String) : Wish()

        class ChangeWeight(val weight: String) : Wish()

        object ChooseLeague : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        object CloseLeagues : Wish()

        object ChooseTeamRole : Wish()

        object HideTeamRoles : Wish()

        class ChangeTeamRole(val teamRole: FootballTeamRole) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        object CreateCareer : Wish()

        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // NoEffect lets the actor answer a wish without changing State, and the news publisher still
    // sees that wish and effect pair, which is how NavigateBack and ChooseLeague produce News.
    sealed class Effect {

        /**
         * A null height means the field was emptied; the reducer stores it as null and checkForm
         * later reports it as missing.
         */
        class HeightChanged(val height: Int?) : Effect()

        class WeightChanged(val weight: Int?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TeamRolesBecameVisible : Effect()

        object TeamRolesHided : Effect()

        class TeamRoleChanged(val teamRole: FootballTeamRole) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        object LoadingStarted : Effect()

        object LoadingStopped : Effect()

        /**
         * Carries any failure that is not a FormError; the reducer also clears isLoading with it,
         * so a failed create chain does not leave loading switched on.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()

        object ClearErrorCreatingCareer : Effect()

        object NoEffect : Effect()

        /**
         * The actor sets this to true only when the use case reports ConnectionStatus.Connected;
         * every other status maps to false.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {

        object NavigatedBack : News()

        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()

        object SportsmanCareerCreated : News()
    }

    // Numeric fields stay null until a valid number is entered, isConnectToInternet counts as
    // connected until the first status arrives, and error holds the last non-form failure until
    // ClearErrorCreatingCareer resets it.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: FootballTeamRole? = null,
        val matchesPlayed: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Extends Exception so the values can travel inside FormError through Rx error channels; each
    // is a singleton object, so it can be matched by identity.
    sealed class ValidationError : Exception() {

        object InvalidHeight : ValidationError()

        object MissingHeight: ValidationError()

        object InvalidWeight : ValidationError()

        object MissingWeight: ValidationError()

        object MissingTeamRole: ValidationError()

        object InvalidPasses : ValidationError()

        object MissingPasses : ValidationError()

        object InvalidMatchesPlayed : ValidationError()

        object MissingMatchesPlayed : ValidationError()
    }

    // The actor treats only this error type as an input problem: it becomes InvalidFormWithMessage
    // and is not sent to Crashlytics, while every other Throwable is recorded and shown through
    // ErrorCreatingCareer.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Each effect that stores a field value also empties errors, so messages from a failed attempt
    // disappear as soon as the user edits a field, while allFieldsRequiredVisible keeps its value
    // until the next InvalidForm or InvalidFormWithMessage.
    object FootballCareerReducer : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State {
            // The when covers every subtype of the sealed Effect, so adding a subtype stops
            // compilation here until it is handled. Choosing a team role also sets
            // teamRolesVisible to false, closing the list in the same step.
            return when (effect) {
                is NoEffect -> state

                is HeightChanged -> state.copy(height = effect.height, errors = emptyList())

                is WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())

                is LeagueChanged -> state.copy(league = effect.league, errors = emptyList())

                is TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)

                is TeamRolesHided -> state.copy(teamRolesVisible = false)

                is TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    errors = emptyList(),
                    teamRolesVisible = false
                )

                is MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())

                is InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false
                )

                is InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )

                is LoadingStarted -> state.copy(isLoading = true)

                is LoadingStopped -> state.copy(isLoading = false)

                is ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)

                is ClearErrorCreatingCareer -> state.copy(error = null)

                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
        }
    }

    // Snapshot of State after validation by checkForm; height and weight are non-null here because
    // checkForm succeeds only after both pass their ranges.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: FootballTeamRole? = null,
        val matchesPlayed: Int? = null
    )

    // Runs each wish as an Observable of effects; it keeps no form data itself and reads the State
    // passed in with each wish.
    class FootballCareerActor(
        private val createFootballCareer: CreateFootballCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Generated once per actor instance and reused for every CreateCareer attempt, so a retry
         * after a failure sends the same keys as the first try, while a new actor instance gets
         * new keys.
         */
        private val createSportsmanProfileIdempotencyKey: String = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey: String = UUID.randomUUID().toString()

        /**
         * Errors from any branch are handled by the onErrorResumeNext below and turned into
         * effects instead of ending the feature's stream. All effects are delivered on the Android
         * main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.ChooseTeamRole -> makeTeamRolesVisible()
                is Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.CreateCareer -> createCareer(state)
                is Wish.CloseLeagues -> noEffect()
                is Wish.NavigateBack -> noEffect()
                is GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                if (error !is FormError) {
                    // Only unexpected failures are reported, and they pass through
                    // ErrorParser.parseError before being recorded.
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // Emits the error effect at once and a second effect after TIME_TO_SHOW_ERROR
                // seconds. A FormError gives InvalidFormWithMessage and then NoEffect, so the
                // errors stay in State; any other error gives ErrorCreatingCareer and then
                // ClearErrorCreatingCareer, which sets error back to null.
                timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) NoEffect else ClearErrorCreatingCareer }
                    .startWith(if (error is FormError) InvalidFormWithMessage(error.errors) else ErrorCreatingCareer(error))
            }.observeOn(AndroidSchedulers.mainThread())

        }

        /**
         * Empty text clears the height; failed input ends in FormError(InvalidHeight) and leaves
         * State.height as it was. For example "185" yields HeightChanged(185), "0" or "250" fail
         * the 1..220 check, and "abc" or a number too large for Int fail parsing.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            if (height.isEmpty()) return just(HeightChanged(null))
            return if (height.toIntOrNull() != null) {
                checkValue(height.toInt(), 220, HeightChanged(height.toInt()), InvalidHeight)
            } else {
                error { FormError(errors = listOf(InvalidHeight)) }
            }
        }

        /**
         * Same flow as changeHeight with an upper bound of 200: "80" yields WeightChanged(80),
         * while "201", "-3" or "8o" end in FormError(InvalidWeight).
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            if (weight.isEmpty()) return just(WeightChanged(null))
            return if (weight.toIntOrNull() != null) {
                checkValue(weight.toInt(), 200, WeightChanged(weight.toInt()), InvalidWeight)
            } else {
                error { FormError(errors = listOf(InvalidWeight)) }
            }
        }

        /**
         * Accepts values in 1..maxValue inclusive. This check is looser than checkForm, which
         * requires height 90..220 and weight 30..200, so a height of 50 is stored here but
         * rejected on CreateCareer.
         */
        private fun checkValue(value: Int, maxValue: Int, effect: Effect, error: ValidationError): Observable<Effect> =
            if (value in 1..maxValue) just(effect) else Observable.error { FormError(errors = listOf(error)) }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> = just(LeagueChanged(league))

        private fun changeTeamRole(teamRole: FootballTeamRole): Observable<Effect> = just(TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = just(TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = just(TeamRolesBecameVisible)

        /**
         * Unlike height and weight, no range is checked here, so "-5" is stored as -5; the
         * MIN_VALUE..MAX_VALUE range is enforced only by checkForm on CreateCareer.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> {
            if (matchesPlayed.isEmpty()) return just(MatchesPlayedChanged(null))
            return if (matchesPlayed.toIntOrNull() != null) {
                just(MatchesPlayedChanged(matchesPlayed.toInt()))
            } else {
                error { FormError(errors = listOf(InvalidMatchesPlayed)) }
            }
        }

        private fun noEffect(): Observable<Effect> = just(NoEffect)

        /**
         * If checkForm fails, the inner chain is never subscribed, so no LoadingStarted is emitted
         * and the FormError goes to the actor's error handler. On success LoadingStarted comes
         * first, and LoadingStopped follows only after every step has completed in order. Errors
         * from profile creation are replaced by the Completable that
         * parseErrorToNeedCompletedRegistration returns, and a failure in any later step ends the
         * chain as ErrorCreatingCareer.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state)
                .flatMapObservable { checkedForm ->
                    createSportsmanProfileUseCase(
                        sportsmanProfile = state.sportsmanProfile,
                        idempotencyKey = createSportsmanProfileIdempotencyKey
                    )
                        .onErrorResumeNext { error: Throwable ->
                            parseErrorToNeedCompletedRegistration(error)
                        }
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable {
                            // The value emitted by the token refresh is ignored; that step only
                            // has to succeed before the career is created. The form values come
                            // from the CheckedForm validated above, not from a new read of State.
                            createFootballCareer(
                                height = checkedForm.height,
                                weight = checkedForm.weight,
                                matchesPlayed = checkedForm.matchesPlayed,
                                league = checkedForm.league,
                                teamRole = checkedForm.teamRole,
                                idempotencyKey = createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(just(LoadingStopped as Effect))
                        .startWith(LoadingStarted)
                }

        /**
         * Single.create defers the check until subscription, and it reads the State passed in when
         * CreateCareer was handled.
         */
        private fun checkForm(state: State): Single<CheckedForm> = create { emitter ->
            val height = state.height
            val weight = state.weight
            val matchesPlayed = state.matchesPlayed
            if (height == null ||
                height !in 90..220 ||
                weight == null ||
                weight !in 30..200 ||
                (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE)
            ) {
                // Errors by case: a null height gives MissingHeight and InvalidHeight, while a
                // height of 50 gives only MissingHeight; weight follows the same pattern with
                // 30..200. Errors are added in the order height, weight, matches played.
                val errors = mutableListOf<ValidationError>()
                if (height == null || height !in 90..220) {
                    errors.add(ValidationError.MissingHeight)
                }
                if (height == null) {
                    errors.add(InvalidHeight)
                }
                if (weight == null || weight !in 30..200) {
                    errors.add(ValidationError.MissingWeight)
                }
                if (weight == null) {
                    errors.add(InvalidWeight)
                }
                // matches played is optional, but when set it must be in range from 0 to 10000
                if (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                    errors.add(MissingMatchesPlayed)
                }
                // Skips emitting once the subscriber has disposed, since in RxJava 2 an error sent
                // to a disposed emitter goes to the global error handler instead.
                if (!emitter.isDisposed) {
                    emitter.onError(FormError(errors = errors))
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        CheckedForm(
                            height = height,
                            weight = weight,
                            league = state.league,
                            teamRole = state.teamRole,
                            matchesPlayed = matchesPlayed
                        )
                    )
                }
            }
        }

        /**
         * Each status that the use case emits becomes one InternetConnectionStatus effect.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Maps a processed wish and the effect it produced to at most one News; null means there is
    // nothing to publish.
    object FootballCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.NavigateBack -> News.NavigatedBack

                // ChooseLeague produces only NoEffect in the actor, so the request leaves the
                // feature as this News, carrying the profile's country and professional flag.
                wish is Wish.ChooseLeague ->
                    News.ChooseLeaguesClicked(
                        country = state.sportsmanProfile.country,
                        isProfessional = state.sportsmanProfile.experience.isProfessional()
                    )

                // Under CreateCareer, LoadingStopped is emitted only after the whole chain
                // succeeds, so this News marks a created career; a failure yields
                // ErrorCreatingCareer and no News.
                wish is Wish.CreateCareer && effect is Effect.LoadingStopped -> News.SportsmanCareerCreated

                else -> null
            }
    }
}
