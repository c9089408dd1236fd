/*
 * Sends one Unit into showTournamentsDelay for every boolean, whatever its value.
 */
package ooo.just.features.searchtournaments

class TournamentsDelayTrigger(private val view: SearchTournamentsView) : (Boolean) -> Unit{
    override fun invoke(resultsVisible: Boolean) {
        view.showTournamentsDelay.accept(Unit)
    }
}
