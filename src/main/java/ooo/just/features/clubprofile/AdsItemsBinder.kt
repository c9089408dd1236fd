/*
 * Shows the first vacancies of a view model as VacancyItem rows in the adapter, then asks the
 * adapter to redraw.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

class AdsItemsBinder(
        private val adapter: HeterogeneousAdapter
) : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        // At most three vacancies are shown: a list of five gives three items, and an empty list
        // gives none.
        val adsItems = viewModel.vacancyList.take(3)
                .map { VacancyItem(it) }

        adapter.accept(adsItems)
        // This runs after accept, so the redraw uses the items just handed over.
        adapter.notifyDataSetChanged()
    }
}
