/*
 * Yields true when the view model holds no items.
 */
package ooo.just.features.chooseclub

import ooo.just.features.chooseclub.ChooseClubView.ViewModel

object NothingFoundSubtitleMapper : (ViewModel) -> Boolean {
    override fun invoke(it: ViewModel): Boolean = it.items.isEmpty()
}
