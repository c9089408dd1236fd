/*
 * Holds display state for a sportsman's career. An UpdateCareer wish goes to the actor, which
 * returns one CareerLoaded effect observed on the Android main thread. The reducer then copies the
 * profile's start date and the career's fields into State. The actor emits only CareerLoaded, so
 * error is changed only by the ErrorOccurred and ErrorCleared branches of the reducer.
 */
package ooo.just.features.wowcareerother

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.WowCareerEntity

class WowCareerOtherFeature
    : ActorReducerFeature<
        WowCareerOtherFeature.Wish,
        WowCareerOtherFeature.Effect,
        WowCareerOtherFeature.State,
        WowCareerOtherFeature.Wish
    >(State(),
    actor = WowCareerOtherActor,
    reducer = WowCareerOtherReducer) {


    // The when is exhaustive over the sealed Wish class, so a new wish subtype needs a branch here
    // before this compiles.
    object WowCareerOtherActor : Function2<State, Wish, Observable<out Effect>> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career)
                    .observeOn(AndroidSchedulers.mainThread())
            }

        /**
         * Observable.just emits the single effect and then completes; nothing is loaded or
         * computed.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity,
                                 career: WowCareerEntity?) : Observable<Effect> =
            Observable.just(Effect.CareerLoaded(sportsmanInfo, career))
    }

    object WowCareerOtherReducer : Function2<State, Effect, State> {
        /**
         * A null career clears nickname, faction, server and statsLink, sets every specialization
         * to false and makes isCareerCreated false. A profile without careerStartedAt gives "".
         * For example, a null career with a start date still keeps that date.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CareerLoaded -> state.copy(
                    careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                    nickname = effect.career?.nickname,
                    specializations = effect.career?.specializations ?: WowSpecialization.values().map { it to false },
                    faction = effect.career?.faction,
                    server = effect.career?.server,
                    statsLink = effect.career?.statsLink,
                    isCareerCreated = effect.career != null
                )
                is Effect.ErrorOccurred -> state.copy(error = effect.error)
                Effect.ErrorCleared -> state.copy(error = null)
            }
    }

    sealed class Wish {
        class UpdateCareer(val sportsmanInfo: SportsmanProfileEntity,
                           val career: WowCareerEntity?) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity,
                           val career: WowCareerEntity?) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }

    // The defaults match what the reducer produces for a null career and a profile with no start
    // date, with error left null.
    data class State(
        val careerStartedAt: String = "",
        val nickname: String? = null,
        val specializations: List<Pair<WowSpecialization, Boolean>> =
            WowSpecialization.values().map { it to false },
        val faction: WowFaction? = null,
        val server: String? = null,
        val statsLink: String? = null,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )
}
