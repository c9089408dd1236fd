/*
 * Reads the hidePercent flag straight off the view model.
 */
package ooo.just.features.searchsportsmen

class HidePercentSelector : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(model: SearchSportsmenView.ViewModel) = model.hidePercent

}
