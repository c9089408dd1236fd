/*
 * Holds the read-only career summary for the other-career screen as an MVICore actor-reducer
 * feature. The actor turns an UpdateCareer wish into one CareerLoaded effect, observed on the
 * Android main thread. The reducer folds that effect into State and falls back to defaults when no
 * career exists. Error effects only set or clear the error field.
 */
package ooo.just.features.lineage2careerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity

class Lineage2CareerOtherFeature : ActorReducerFeature<
        Lineage2CareerOtherFeature.Wish,
        Lineage2CareerOtherFeature.Effect,
        Lineage2CareerOtherFeature.State,
        Lineage2CareerOtherFeature.Wish>(
    initialState = State(),
    actor = Lineage2CareerOtherActor,
    reducer = Lineage2CareerOtherReducer
) {

    // region Wishes
    sealed class Wish {
        /**
         * Sent by Lineage2CareerOtherBindings when a matching shared event arrives, and carries
         * the profile together with an optional career.
         */
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Lineage2CareerEntity?
        ) : Wish()
    }
    // endregion

    // region Actor
    object Lineage2CareerOtherActor : Actor<State, Wish, Effect> {
        /**
         * Each wish yields exactly one effect, switched to the main thread before the reducer
         * runs.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Synchronous: it wraps the inputs in a CareerLoaded effect without any loading or
         * validation.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: Lineage2CareerEntity?
        ): Observable<Effect> = Observable.just(
            Effect.CareerLoaded(
                sportsmanInfo = sportsmanInfo,
                career = career
            )
        )
    }
    // endregion

    // region Effects
    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Lineage2CareerEntity?
        ) : Effect()

        /**
         * Sets error without touching the career fields, and ErrorCleared returns it to null.
         */
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }
    // endregion

    // region State
    data class State(
        val careerStartedAt: String = "",
        val nickname: String? = null,
        val specializations: List<Pair<Lineage2Specialization, Boolean>> = Lineage2Specialization.values()
            .map { type -> type to false },
        val server: String? = null,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )
    // endregion

    // region Reducer
    object Lineage2CareerOtherReducer : Reducer<State, Effect> {
        // CareerLoaded replaces every career field but keeps error. For example, a profile whose
        // careerStartedAt is null, together with a null career, gives careerStartedAt "", null
        // nickname and server, every Lineage2Specialization paired with false, and isCareerCreated
        // false.
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CareerLoaded -> state.copy(
                careerStartedAt = effect.sportsmanInfo.careerStartedAt.orEmpty(),
                nickname = effect.career?.nickname,
                specializations = effect.career?.specializations ?: Lineage2Specialization.values()
                    .map { type -> type to false },
                server = effect.career?.server,
                isCareerCreated = effect.career != null
            )
            is Effect.ErrorOccurred -> state.copy(error = effect.error)
            // Only error is reset, and the loaded career stays as it was.
            Effect.ErrorCleared -> state.copy(error = null)
        }
    }
    // endregion
}
