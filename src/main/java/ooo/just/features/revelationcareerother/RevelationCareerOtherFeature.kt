/*
 * Holds the read-only state of another sportsman's career, built from a profile and an optional
 * career entity. An UpdateCareer wish goes to the actor, which emits a single CareerLoaded effect
 * on the Android main thread. The reducer then copies the profile and career fields into State,
 * and error effects set or clear the error field through the same reducer.
 */
package ooo.just.features.revelationcareerother

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RevelationCareerEntity

class RevelationCareerOtherFeature :
    ActorReducerFeature<RevelationCareerOtherFeature.Wish, RevelationCareerOtherFeature.Effect, RevelationCareerOtherFeature.State, RevelationCareerOtherFeature.Wish>(
        initialState = State(),
        actor = RevelationCareerOtherActor,
        reducer = RevelationCareerOtherReducer
    ) {

    /**
     * The defaults describe a profile with no career: an empty start date, no nickname or server,
     * and every specialization paired with false.
     */
    data class State(
        val careerStartedAt: String = "",
        val nickname: String? = null,
        val specializations: List<Pair<RevelationSpecialization, Boolean>> =
            RevelationSpecialization.values().map { it to false },
        val server: String? = null,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    sealed class Wish {
        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: RevelationCareerEntity?
        ) : Wish()
    }

    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: RevelationCareerEntity?
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object ErrorCleared : Effect()
    }

    object RevelationCareerOtherActor : (State, Wish) -> Observable<out Effect> {

        /**
         * The when is exhaustive over the sealed Wish, so a new wish needs a branch here;
         * observeOn delivers effects on the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.UpdateCareer -> updateCareer(wish.sportsmanInfo, wish.career)
            }.observeOn(AndroidSchedulers.mainThread())

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: RevelationCareerEntity?
        ): Observable<Effect> = Observable.just(Effect.CareerLoaded(sportsmanInfo, career))
    }

    object RevelationCareerOtherReducer : (State, Effect) -> State {

        /**
         * A null career resets nickname and server to null, specializations to all false and
         * isCareerCreated to false, so no data from an earlier career is kept. For example, a
         * profile with a null careerStartedAt and no career gives an empty start date and
         * isCareerCreated false.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CareerLoaded -> state.copy(
                    careerStartedAt = effect.sportsmanInfo.careerStartedAt ?: "",
                    nickname = effect.career?.nickname,
                    specializations = effect.career?.specializations
                        ?: RevelationSpecialization.values().map { it to false },
                    server = effect.career?.server,
                    isCareerCreated = effect.career != null
                )
                is Effect.ErrorOccurred -> state.copy(
                    error = effect.error
                )
                Effect.ErrorCleared -> state.copy(
                    error = null
                )
            }
    }
}
