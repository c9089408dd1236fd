package ooo.just.features.searchvacancy

import kotlin.Unit

internal class VacanciesDelayTrigger(private val view: SearchVacancyView) : (Boolean) -> Unit {
    /**
     * The flag value is ignored; each call pushes one Unit into showVacanciesDelay.
     */
    override fun invoke(swipeEnabled: Boolean) = view.showVacanciesDelay.accept(Unit)
}
