package ooo.just.features.searchvacancy

import io.reactivex.ObservableSource
import kotlin.Unit

internal class VacanciesDelaySource(private val view: SearchVacancyView) :
        (Int) -> ObservableSource<Unit> {
    /**
     * The Int is ignored; the view's showVacanciesDelay is always returned.
     */
    override fun invoke(it: Int) = view.showVacanciesDelay
}
