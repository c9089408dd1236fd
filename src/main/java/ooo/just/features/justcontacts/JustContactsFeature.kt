/*
 * Runs the contacts screen's search and filter panels as an MVICore feature whose State holds two
 * visibility flags and one combined ContactFilter. Each Wish is used directly as the action, so
 * the actor turns it into exactly one Effect on the Android main thread. The reducer folds that
 * effect into State. The news publisher then reads the state the reducer produced and reports the
 * filter that is now in effect.
 */
package ooo.just.features.justcontacts

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.entities.ContactFilter

/**
 * Wish doubles as the action type, so wishToAction passes every wish through unchanged.
 */
class JustContactsFeature :
    BaseFeature<JustContactsFeature.Wish, JustContactsFeature.Wish, JustContactsFeature.Effect, JustContactsFeature.State, JustContactsFeature.News>(
        initialState = State(),
        wishToAction = { it },
        actor = JustContactsActor,
        reducer = JustContactsReducer,
        newsPublisher = JustContactNewsPublisher,
    ) {

    // Each wish maps to exactly one effect in JustContactsActor, with no work done in between.
    sealed class Wish {
        object ShowSearch : Wish()
        object HideSearch : Wish()
        object ShowFilter : Wish()
        object HideFilter : Wish()
        class SearchContacts(val query: String) : Wish()
        class ApplyFilter(val filter: ContactFilter) : Wish()
    }

    sealed class News {
        class FilterApplied(val filter: ContactFilter) : News()
    }

    // NoEffect leaves State unchanged in the reducer.
    sealed class Effect {
        object NoEffect : Effect()
        object SearchShown : Effect()
        object SearchHided : Effect()
        class SearchQueryChanged(val query: String) : Effect()
        class FilterApplied(val filter: ContactFilter) : Effect()
        object FilterShown : Effect()
        object FilterHidden : Effect()
    }

    // Only effects that change the filter emit news: query change, search hide and filter apply.
    // Visibility-only effects return null. The news carries state.filter, which is the filter
    // after reduction, so hiding search with query "ann" reports a filter whose query is "".
    object JustContactNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.SearchQueryChanged -> News.FilterApplied(state.filter)
                is Effect.SearchHided -> News.FilterApplied(state.filter)
                is Effect.FilterApplied -> News.FilterApplied(state.filter)
                else -> null
            }
        }
    }

    object JustContactsActor : Actor<State, Wish, Effect> {
        /**
         * Every branch emits one effect synchronously, and observeOn moves delivery of that effect
         * to the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.ShowSearch -> showSearch()
                Wish.HideSearch -> hideSearch()
                is Wish.SearchContacts -> searchContacts(wish)
                Wish.ShowFilter -> showFilter()
                Wish.HideFilter -> hideFilter()
                is Wish.ApplyFilter -> applyFilter(wish)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun showSearch(): Observable<out Effect> = Observable.just(Effect.SearchShown)
        private fun hideSearch(): Observable<out Effect> = Observable.just(Effect.SearchHided)
        private fun searchContacts(wish: Wish.SearchContacts): Observable<out Effect> =
            Observable.just(Effect.SearchQueryChanged(wish.query))

        private fun showFilter(): Observable<out Effect> = Observable.just(Effect.FilterShown)
        private fun hideFilter(): Observable<out Effect> = Observable.just(Effect.FilterHidden)
        private fun applyFilter(wish: Wish.ApplyFilter): Observable<out Effect> =
            Observable.just(Effect.FilterApplied(wish.filter))
    }

    // filter combines the search query with sorting and user type, so search and filter changes
    // each rebuild it while keeping the other's part.
    data class State(
        val isSearchVisible: Boolean = false,
        val isFilterVisible: Boolean = false,
        val filter: ContactFilter = ContactFilter(),
    )

    object JustContactsReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            // Search effects replace only the query: filter (sort A, type B, "ann") becomes (A, B,
            // "") when search is hidden, and (A, B, "bo") when query "bo" arrives.
            return when (effect) {
                Effect.NoEffect -> state
                Effect.SearchShown -> state.copy(isSearchVisible = true)
                is Effect.SearchHided -> state.copy(
                    isSearchVisible = false,
                    filter = ContactFilter(
                        sortingType = state.filter.sortingType,
                        userType = state.filter.userType,
                        query = ""
                    )
                )
                is Effect.SearchQueryChanged -> state.copy(
                    filter = ContactFilter(
                        sortingType = state.filter.sortingType,
                        userType = state.filter.userType,
                        query = effect.query,
                    )
                )
                // Showing or hiding the filter panel never touches filter. Applying a filter also
                // closes the panel.
                Effect.FilterShown -> state.copy(isFilterVisible = true)
                Effect.FilterHidden -> state.copy(isFilterVisible = false)
                // keeps the current search query, takes sorting and user type from the applied filter
                is Effect.FilterApplied -> state.copy(
                    isFilterVisible = false,
                    filter = ContactFilter(
                        sortingType = effect.filter.sortingType,
                        userType = effect.filter.userType,
                        query = state.filter.query,
                    )
                )
            }
        }
    }
}
