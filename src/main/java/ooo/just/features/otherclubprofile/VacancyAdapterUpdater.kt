/*
 * Wraps the view model's vacancies in VacancyItems for the adapter and then redraws every row.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.VacancyItem

internal class VacancyAdapterUpdater(private val adapter: HeterogeneousAdapter) :
    (OtherClubProfileView.ViewModel) -> Unit {
    /**
     * Five vacancies give three items and two give two, since take stops at the end of the list.
     */
    override fun invoke(it: OtherClubProfileView.ViewModel) {
        // Only the first three vacancies are shown in the profile.
        adapter.accept(it.vacancyList.take(3).map { item -> VacancyItem(item) })
        adapter.notifyDataSetChanged()
    }
}
