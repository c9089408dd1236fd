/*
 * Keeps the screen state for another user's basketball career, built from a profile, an optional
 * career record and optional settings. An UpdateCareer wish goes to the actor, which emits one
 * CareerLoaded effect on the Android main thread. The reducer then turns those entities into
 * display strings and flags in State. The reducer also handles ErrorOccurred and ErrorCleared,
 * which set and clear the error field, but the actor here emits only CareerLoaded.
 */
package ooo.just.features.basketballcareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.Effect
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.Wish

/**
 * Actor and reducer are stateless objects, so all data lives in State, which starts from State()
 * defaults.
 */
class OtherBasketballCareerFeature :
    ActorReducerFeature<Wish, Effect, State, Wish>(
        initialState = State(),
        actor = OtherBasketballCareerActor,
        reducer = OtherBasketballCareerReducer
    ) {

    /**
     * The only input is UpdateCareer, which carries the data to show. It does not carry an id to
     * load.
     */
    sealed class Wish {

        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BasketballCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Wish()
    }

    /**
     * CareerLoaded passes the wish's entities through unchanged. The two error effects touch only
     * State.error.
     */
    sealed class Effect {

        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BasketballCareerEntity?,
            val settings: UserSettingsEntity?
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()
    }

    /**
     * Text fields default to "" and nullable fields to null, except teamRole, which starts as
     * PowerForward. The first CareerLoaded replaces it with the career's role, or with null when
     * no career is given.
     */
    data class State(
        val careerStartedAt: String = "",
        val jobStatus: JobStatus? = null,
        val wageFrom: String = "",
        val isWageVisible: Boolean = false,
        val height: String = "",
        val weight: String = "",
        val league: LeagueEntity? = null,
        val teamRole: BasketballTeamRole? = BasketballTeamRole.PowerForward,
        val strongArm: StrongArm? = null,
        val matchesPlayed: String = "",
        val rebounds: String = "",
        val passes: String = "",
        val points: String = "",
        val timeOnField: String = "",
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    object OtherBasketballCareerActor : Actor<State, Wish, Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is exhaustive over the sealed Wish, so adding a wish subtype means adding a
            // branch here.
            return when (wish) {
                is Wish.UpdateCareer -> {
                    // observeOn makes the effect reach the reducer, and so the view's state, on
                    // the Android main thread.
                    updateCareer(
                        sportsmanInfo = wish.sportsmanInfo,
                        career = wish.career,
                        settings = wish.settings
                    ).observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

        /**
         * Nothing is fetched here. The three inputs are wrapped into a single CareerLoaded that
         * completes at once, so the state depends only on what the wish carried.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: BasketballCareerEntity?,
            settings: UserSettingsEntity?
        ): Observable<Effect> =
            Observable.just(
                Effect.CareerLoaded(
                    sportsmanInfo = sportsmanInfo,
                    career = career,
                    settings = settings
                )
            )
    }

    object OtherBasketballCareerReducer : Reducer<State, Effect> {

        /**
         * Each effect returns a copy of state. Fields that an effect does not touch keep their
         * previous values.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ErrorCleared -> {
                    state.copy(error = null)
                }

                is Effect.ErrorOccurred -> {
                    state.copy(error = effect.error)
                }

                is Effect.CareerLoaded -> {
                    // Numbers become strings. For example, wage 1500 gives wageFrom "1500", and a
                    // null wage gives "". isWageVisible is true only when settings is present and
                    // isWageHidden is false, so null settings keep the wage hidden.
                    // isCareerCreated is true exactly when a career was supplied.
                    state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                        jobStatus = effect.sportsmanInfo.jobStatus,
                        wageFrom = effect.sportsmanInfo.wage?.toString() ?: "",
                        isWageVisible = effect.settings?.isWageHidden == false,
                        height = effect.career?.height?.toString() ?: "",
                        weight = effect.career?.weight?.toString() ?: "",
                        league = effect.career?.league,
                        teamRole = effect.career?.teamRole,
                        strongArm = effect.career?.strongArm,
                        matchesPlayed = effect.career?.matchesPlayed.toString(),
                        rebounds = effect.career?.rebounds.toString(),
                        passes = effect.career?.passes.toString(),
                        points = effect.career?.points.toString(),
                        timeOnField = effect.career?.minutesOnTheField.toString(),
                        isCareerCreated = effect.career != null
                    )
                }
            }
        }
    }
}
