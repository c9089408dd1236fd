/*
 * Runs the onboarding pager as an MVICore feature. Wishes double as actions, so the bootstrapper's
 * LoadPages and the view's wishes go straight to the Actor. The Actor turns each wish into a
 * single effect, and the Reducer folds that effect into State. NewsPublisher turns skipping into
 * SkipClicked news, which is the only signal that leaves the feature.
 */
package ooo.just.features.onboarding

import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.Observable.just

import ooo.just.features.onboarding.OnboardingFeature.Effect
import ooo.just.features.onboarding.OnboardingFeature.Effect.NextPageShown
import ooo.just.features.onboarding.OnboardingFeature.Effect.PagesShown
import ooo.just.features.onboarding.OnboardingFeature.Effect.ScreenSkipped
import ooo.just.features.onboarding.OnboardingFeature.News
import ooo.just.features.onboarding.OnboardingFeature.State
import ooo.just.features.onboarding.OnboardingFeature.Wish

class OnboardingFeature(initialState: State)
    : BaseFeature<Wish, Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = Bootstrapper,
        wishToAction = { it },
        actor = Actor(),
        reducer = Reducer,
        newsPublisher = NewsPublisher
) {

    object Bootstrapper : () -> Observable<Wish> {

        /**
         * Emitted once at startup, so the first effect republishes the initial pages through the
         * reducer.
         */
        override fun invoke(): Observable<Wish> = just(Wish.LoadPages)
    }

    class Actor : (State, Wish) -> Observable<out Effect> {

        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            is Wish.LoadPages -> loadPaged(state.pages)
            is Wish.ShowNexPage -> showNexPage(state.nextPagePos, state.pages)
            is Wish.SkipScreen -> skipScreen()
            is Wish.ShowPage -> showPage(wish.position)
        }

        private fun showPage(position: Int): Observable<Effect> = just(NextPageShown(position))

        private fun loadPaged(pages: List<OnboardingPage>): Observable<Effect> = just(PagesShown(pages))

        /**
         * Advances only while a later page exists. With 3 pages (lastIndex 2), position 1 gives
         * NextPageShown(2), but position 2 falls through to skipScreen, so Next on the last page
         * ends onboarding just like Skip. An empty list (lastIndex -1) skips at once.
         */
        private fun showNexPage(currentPagePos: Int,
                                pages: List<OnboardingPage>): Observable<Effect> = if (currentPagePos < pages.lastIndex) {
            just(NextPageShown(currentPagePos + 1))
        } else {
            skipScreen()
        }

        private fun skipScreen(): Observable<Effect> = just(ScreenSkipped)
    }

    object Reducer : (State, Effect) -> State {

        /**
         * ScreenSkipped leaves the state as it is; its only outcome is the news from
         * NewsPublisher.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is PagesShown -> state.copy(pages = effect.pages)
            is NextPageShown -> state.copy(nextPagePos = effect.pagePos)
            else -> state
        }
    }

    data class State(val pages: List<OnboardingPage>,
                     val nextPagePos: Int) {

        /**
         * With 3 pages, nextPagePos 2 gives true. An empty list gives true for any non-negative
         * position, because lastIndex is -1.
         */
        val isLastPage: Boolean get() = nextPagePos >= pages.lastIndex
    }

    object NewsPublisher : (Wish, Effect, State) -> News? {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // Both checks are needed. The wish catches an explicit Skip, and the effect catches
            // ShowNexPage on the last page, which emits ScreenSkipped under a different wish.
            wish == Wish.SkipScreen || effect == ScreenSkipped -> News.SkipClicked
            else -> null
        }
    }

    sealed class News {

        object SkipClicked : News()
    }

    sealed class Wish {

        object LoadPages : Wish()

        object SkipScreen : Wish()

        class ShowPage(val position: Int) : Wish()

        object ShowNexPage : Wish()
    }

    sealed class Effect {

        class PagesShown(val pages: List<OnboardingPage>) : Effect()

        object ScreenSkipped : Effect()

        class NextPageShown(val pagePos: Int) : Effect()
    }
}
