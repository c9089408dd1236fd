/*
 * Tests whether a view model has no entries in its items list.
 */
package ooo.just.features.searchvacancy

internal object EmptyItemsPredicate :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(model: SearchVacancyView.ViewModel) = model.items.isEmpty()
}
