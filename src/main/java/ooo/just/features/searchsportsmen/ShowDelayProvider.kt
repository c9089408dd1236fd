/*
 * Ignores its integer input and returns the view's showSportsmenDelay as an observable source.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.ObservableSource

class ShowDelayProvider(private val view: SearchSportsmenView) : (Int) -> ObservableSource<Unit> {
	override fun invoke(it: Int): ObservableSource<Unit> = view.showSportsmenDelay
}
