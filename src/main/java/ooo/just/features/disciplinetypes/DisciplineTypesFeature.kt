/*
 * Runs the discipline-type step of registration as an MVICore feature. Each Wish goes to Actor,
 * which maps it to one Effect delivered on the Android main thread. Reducer folds that Effect into
 * State, and NewsPublisher turns the same wish, effect and new state into optional one-off News.
 * Choosing a type only updates State. NavigateNext changes nothing but reports the current choice,
 * and Close first finishes registration, then reports closure.
 */
package ooo.just.features.disciplinetypes

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase

class DisciplineTypesFeature(
    initialState: DisciplineTypesFeature.State,
    finishedRegistration: MarkUserAsFinishedRegistrationUseCase
) : ActorReducerFeature<DisciplineTypesFeature.Wish, DisciplineTypesFeature.Effect, DisciplineTypesFeature.State,
        DisciplineTypesFeature.News>(
    initialState = initialState,
    actor = Actor(finishedRegistration),
    reducer = Reducer,
    newsPublisher = NewsPublisher
    ) {

    data class State(
        val role: Role?,
        val isOnlyClubAndAgency: Boolean,
        val disciplineTypes: List<DisciplineType> =
            DisciplineType.values().toList().filter { type ->
                when(type) {
                    DisciplineType.ClassicSport,
                    DisciplineType.Esports -> true
                    DisciplineType.Solo,
                    DisciplineType.Paralympic,
                    DisciplineType.Mmo -> false
                }
            },
        val chosenDisciplineType: DisciplineType =
            if ("googlePlay".contains("ESport", ignoreCase = true)) {
                DisciplineType.Esports
            } else {
                DisciplineType.ClassicSport
            }
    )

    sealed class Wish {
        object Close : Wish()
        object NavigateNext : Wish()
        class ChooseDisciplineType(val disciplineType: DisciplineType) : Wish()
    }

    sealed class News {
        object Closed : News()
        class DisciplineTypeChosen(
            val disciplineType: DisciplineType,
            val role: Role?,
            val isOnlyClubAndAgency: Boolean
        ) : News()
    }

    sealed class Effect {
        object NoEffect : Effect()
        object Closed : Effect()
        class DisciplineTypeChanged(val disciplineType: DisciplineType) : Effect()
    }

    class Actor(private val finishedRegistration: MarkUserAsFinishedRegistrationUseCase)
        : Function2<State, Wish, Observable<out Effect>> {

        /**
         * observeOn applies to every branch, so the reducer and news publisher get effects on the
         * main thread, even after the use case's asynchronous work.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChooseDisciplineType -> {
                    chooseDisciplineType(wish.disciplineType)
                }
                is Wish.Close -> {
                    skipRegistration()
                }
                is Wish.NavigateNext -> {
                    noEffect()
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Closed is emitted only after the use case completes; if it fails, the stream errors and
         * no Closed effect or news follows.
         */
        private fun skipRegistration(): Observable<Effect> =
            finishedRegistration()
                .andThen(Observable.just(Effect.Closed))

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun chooseDisciplineType(disciplineType: DisciplineType): Observable<Effect> =
            Observable.just(Effect.DisciplineTypeChanged(disciplineType))
    }

    object Reducer : Function2<State, Effect, State> {
        /**
         * Only DisciplineTypeChanged alters state. For example, ChooseDisciplineType(Esports)
         * yields a copy with chosenDisciplineType = Esports, and all other fields stay the same.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.Closed -> state
                is Effect.DisciplineTypeChanged -> state.copy(
                    chosenDisciplineType = effect.disciplineType)
            }
    }

    object Bootstrapper : Function0<Observable<Wish>> {
        /**
         * Emits a single NavigateNext about one millisecond after subscription, on RxJava's
         * default computation scheduler for timer.
         */
        override fun invoke(): Observable<Wish> =
            Observable.timer(1, TimeUnit.MILLISECONDS)
                .map { Wish.NavigateNext }
    }

    object NewsPublisher: Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // The wish is checked before the effect: NavigateNext always reports the current
            // state's choice. Close gives News.Closed through Effect.Closed, and
            // ChooseDisciplineType gives no news.
            return when {
                wish == Wish.NavigateNext -> {
                    DisciplineTypesFeature.News.DisciplineTypeChosen(
                        disciplineType = state.chosenDisciplineType,
                        role = state.role,
                        isOnlyClubAndAgency = state.isOnlyClubAndAgency
                    )
                }
                effect == Effect.Closed -> {
                    DisciplineTypesFeature.News.Closed
                }
                else -> {
                    null
                }
            }
        }
    }
}
