/*
 * True when the pair's text is not equal to the model's current searchText.
 */
package ooo.just.features.searchvacancy

internal object SearchTextDiffers :
    (Pair<String, SearchVacancyView.ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<String, SearchVacancyView.ViewModel>) =
        (pair.first != pair.second.searchText)
}
