/*
 * Tests whether a view model has no items; an empty list gives true.
 */
package ooo.just.features.searchclubandagency

internal object FindClubAndAgencyEmptyPredicate : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.items.isEmpty()
}
