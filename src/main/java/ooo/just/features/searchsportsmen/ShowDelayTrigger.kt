/*
 * Ignores the Boolean value and pushes one Unit into showSportsmenDelay on each call.
 */
package ooo.just.features.searchsportsmen

class ShowDelayTrigger(private val view: SearchSportsmenView) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		view.showSportsmenDelay.accept(Unit)
	}
}
