/*
 * True when the view model has at least one vacancy to show.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object AdsVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel) = model.vacancyList.isNotEmpty()
}
