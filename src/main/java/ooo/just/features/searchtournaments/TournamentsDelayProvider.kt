/*
 * Ignores the integer state and always hands back the view's showTournamentsDelay source itself.
 */
package ooo.just.features.searchtournaments

import io.reactivex.ObservableSource

class TournamentsDelayProvider(
    private val view: SearchTournamentsView
) : (Int) -> ObservableSource<Unit> {
    override fun invoke(state: Int): ObservableSource<Unit> {
        return view.showTournamentsDelay
    }
}
