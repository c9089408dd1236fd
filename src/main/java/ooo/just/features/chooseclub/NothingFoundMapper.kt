/*
 * Yields true exactly when the view model's item list is empty.
 */
package ooo.just.features.chooseclub

import ooo.just.features.chooseclub.ChooseClubView.ViewModel

object NothingFoundMapper : (ChooseClubView.ViewModel) -> Boolean {
    override fun invoke(it: ViewModel): Boolean {
        return it.items.isEmpty()
    }
}
