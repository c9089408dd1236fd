package ooo.just.features.searchvacancy

import kotlin.Unit

internal class SportsmenDelayTrigger(private val view: SearchVacancyView) : (Boolean) -> Unit {
    /**
     * The flag value is ignored; each call pushes one Unit into showSportsmenDelay.
     */
    override fun invoke(swipeEnabled: Boolean) = view.showSportsmenDelay.accept(Unit)
}
