package ooo.just.features.searchvacancy

import io.reactivex.ObservableSource
import kotlin.Unit

internal class SportsmenDelaySource(private val view: SearchVacancyView) :
        (Int) -> ObservableSource<Unit> {
    /**
     * The Int is ignored; the view's showSportsmenDelay is always returned.
     */
    override fun invoke(it: Int) = view.showSportsmenDelay
}
