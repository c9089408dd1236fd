/*
 * Wraps each chosen VacancyEntity in a VacancySelected event and pushes that event into the view's
 * uiEvents.
 */
package ooo.just.features.searchvacancy

import kotlin.Unit
import ooo.just.domain.entities.ads.VacancyEntity

internal class VacancySelectedHandler(private val view: SearchVacancyView) : (VacancyEntity) -> Unit {
    override fun invoke(it: VacancyEntity) =
            view.uiEvents.accept(SearchVacancyView.UiEvent.VacancySelected(it))
}
