package ooo.just.features.searchclubandagency

import kotlin.Unit

private class ShowSportsmenDelayTrigger(
    private val view: SearchClubAndAgencyView
) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored; every call pushes Unit into showSportsmenDelay.
     */
    override fun invoke(resultsVisible: Boolean) = view.showSportsmenDelay.accept(Unit)
}
