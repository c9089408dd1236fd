/*
 * Each call pushes a GetProStatus event into the view's uiEvents, taking no input.
 */
package ooo.just.features.searchvacancy

import kotlin.Unit

internal class GetProStatusRequester(private val view: SearchVacancyView) : () -> Unit {
    override fun invoke() = view.uiEvents.accept(SearchVacancyView.UiEvent.GetProStatus)
}
