/*
 * Each call pushes one GetProStatus event into the view's uiEvents consumer.
 */
package ooo.just.features.searchtournaments

class ProStatusRequester(private val view: SearchTournamentsView) : () -> Unit {
    override fun invoke() {
        view.uiEvents.accept(
            SearchTournamentsView.UiEvent.GetProStatus
        )
    }
}
