/*
 * Holds the screen state for showing a Blade and Soul career, using an MVICore actor-reducer flow.
 * A wish goes to the actor, which emits effects, and the reducer folds each effect into a new
 * immutable State. The only wish, UpdateCareer, passes the profile and optional career through
 * unchanged as a CareerLoaded effect. The state is therefore rebuilt from whatever data the caller
 * supplies.
 */
package ooo.just.features.bladeandsoulcareerother

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.BladeAndSoulCareerOtherActor
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.BladeAndSoulCareerOtherReducer
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.Effect
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.State
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.Wish

class BladeAndSoulCareerOtherFeature : ActorReducerFeature<Wish, Effect, State, Wish>(
    initialState = State(),
    actor = BladeAndSoulCareerOtherActor,
    reducer = BladeAndSoulCareerOtherReducer
) {

    /**
     * Defaults describe an empty career: no nickname, faction or server. Every specialization is
     * present but unselected, one pair per enum constant in declaration order.
     */
    data class State(
        val careerStartedAt: String = "",
        val nickname: String? = null,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>> =
            BladeAndSoulSpecialization.values().map { it to false },
        val faction: BladeAndSoulFaction? = null,
        val server: String? = null,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null
    )

    sealed class Wish {

        class UpdateCareer(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BladeAndSoulCareerEntity?
        ) : Wish()
    }

    sealed class Effect {

        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BladeAndSoulCareerEntity?
        ) : Effect()

        class ErrorOccurred(
            val error: Throwable
        ) : Effect()

        object ErrorCleared : Effect()
    }

    internal object BladeAndSoulCareerOtherActor : Actor<State, Wish, Effect> {

        /**
         * Effects are delivered on the Android main thread, so the reducer and state observers run
         * there.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.UpdateCareer -> updateCareer(
                    wish.sportsmanInfo,
                    wish.career
                ).observeOn(AndroidSchedulers.mainThread())
            }

        /**
         * Builds its result synchronously with no I/O, emitting exactly one CareerLoaded and then
         * completing.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: BladeAndSoulCareerEntity?
        ): Observable<Effect> = Observable.just<Effect>(
            Effect.CareerLoaded(
                sportsmanInfo,
                career
            )
        )
    }

    internal object BladeAndSoulCareerOtherReducer : Reducer<State, Effect> {

        /**
         * CareerLoaded replaces every career field at once and leaves error as it was. For
         * example, a null career with a null careerStartedAt gives careerStartedAt "", null
         * nickname, faction and server, all specializations set to false, and isCareerCreated
         * false. A non-null career copies its values and sets isCareerCreated true.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CareerLoaded ->
                    state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt.orEmpty(),
                        nickname = effect.career?.nickname,
                        specializations = effect.career?.specializations ?: BladeAndSoulSpecialization.values().map { it to false },
                        faction = effect.career?.faction,
                        server = effect.career?.server,
                        isCareerCreated = effect.career != null
                    )
                is Effect.ErrorOccurred ->
                    state.copy(error = effect.error)
                // ErrorCleared is an object, so this branch matches it by equality rather than by
                // type.
                Effect.ErrorCleared ->
                    state.copy(error = null)
            }
    }
}
