package ooo.just.features.searchvacancy

import kotlin.Unit
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class SearchResultsRenderer(
        private val adapter: HeterogeneousAdapter,
        private val view: SearchVacancyView
) : (SearchVacancyView.ViewModel) -> Unit {
    /**
     * The list is replaced wholesale, so a full refresh is needed. showVacanciesDelay fires only
     * after the adapter holds the new items.
     */
    override fun invoke(model: SearchVacancyView.ViewModel) {
        adapter.items = model.items
        adapter.notifyDataSetChanged()
        view.showVacanciesDelay.accept(Unit)
    }
}
