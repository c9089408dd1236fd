/*
 * True when the view model's vacancy list has at least one entry, false when empty.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object HasVacancies : Function1<ViewModel, Boolean> {
    override fun invoke(viewModel: ViewModel) = !viewModel.vacancyList.isEmpty()
}
