package ooo.just.features.searchclubandagency

import kotlin.Unit

private class ShowClubsDelayTrigger(
    private val view: SearchClubAndAgencyView
) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored; every call pushes Unit into showClubsDelay.
     */
    override fun invoke(resultsVisible: Boolean) = view.showClubsDelay.accept(Unit)
}
