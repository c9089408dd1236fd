/*
 * Runs the experience-selection screen as an MVICore feature. Each wish goes to the actor, which
 * turns it into exactly one effect. The reducer folds that effect into the state. The news
 * publisher then looks at the wish and effect together to emit navigation news. State carries the
 * discipline type and role unchanged, so the final news can report them with the chosen
 * experience.
 */
package ooo.just.features.experience

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.features.experience.ExperienceFeature.Effect
import ooo.just.features.experience.ExperienceFeature.News
import ooo.just.features.experience.ExperienceFeature.State
import ooo.just.features.experience.ExperienceFeature.Wish

class ExperienceFeature(initialState: State) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        actor = ExperienceActor,
        reducer = ExperienceReducer,
        newsPublisher = ExperienceNewsPublisher
    ) {

    /**
     * The experiences list defaults to every Experience enum value in declaration order.
     * Confirming without any click reports Professional, the default choice.
     */
    data class State(
        val disciplineType: DisciplineType,
        val role: Role,
        val experiences: List<Experience> = Experience.values().toList(),
        val chosenExperience: Experience = Experience.Professional,
    )

    sealed class Wish {
        class ChangeSelectedExperience(val experience: Experience) : Wish()
        object ExperienceSelected : Wish()
        object BackClicked : Wish()
    }

    sealed class Effect {
        class ExperienceClicked(val experience: Experience) : Effect()
        object ExperienceChosen : Effect()
        object NoEffect : Effect()
    }

    sealed class News {
        class ExperienceChosen(
            val disciplineType: DisciplineType,
            val role: Role,
            val experience: Experience
        ) : News()

        object NavigateBack : News()
    }

    object ExperienceActor : Actor<State, Wish, Effect> {
        /**
         * Every branch wraps a single effect in Observable.just, and observeOn delivers it on the
         * Android main thread. BackClicked maps to NoEffect because the back navigation is decided
         * from the wish in the news publisher.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChangeSelectedExperience -> changeSelectedExperience(wish.experience)
                Wish.ExperienceSelected -> experienceSelected()
                Wish.BackClicked -> noEffect()
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun experienceSelected(): Observable<Effect> {
            return Observable.just(Effect.ExperienceChosen)
        }

        private fun changeSelectedExperience(experience: Experience): Observable<Effect> {
            return Observable.just(Effect.ExperienceClicked(experience))
        }
    }

    object ExperienceReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.ExperienceClicked -> state.copy(chosenExperience = effect.experience)
                Effect.ExperienceChosen, Effect.NoEffect -> state
            }
        }
    }

    object ExperienceNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // BackClicked is checked first, and its NoEffect never matches the second branch.
            // ExperienceChosen leaves the state unchanged in the reducer, so the news reports the
            // last clicked experience or the default. Any other wish and effect pair publishes
            // nothing.
            return when {
                wish == Wish.BackClicked -> News.NavigateBack
                effect == Effect.ExperienceChosen -> News.ExperienceChosen(
                    disciplineType = state.disciplineType,
                    role = state.role,
                    experience = state.chosenExperience
                )
                else -> null
            }
        }
    }
}
