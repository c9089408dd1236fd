/*
 * Each call, with no input, pushes the same GetProStatus object into the view's uiEvents.
 */
package ooo.just.features.searchclubandagency

/**
 * Sends a GetProStatus event.
 */
private class GetProStatusForwarder(
    private val view: SearchClubAndAgencyView
) : () -> Unit {
    override fun invoke() = view.uiEvents.accept(SearchClubAndAgencyView.UiEvent.GetProStatus)
}
