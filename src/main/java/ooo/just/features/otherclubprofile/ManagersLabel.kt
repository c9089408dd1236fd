/*
 * Picks the caption for the managers section from the discipline: team leaders for esports,
 * officers for MMO, managers otherwise.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView
import ooo.just.common.R
import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal class ManagersLabel(private val textView: TextView) : Function1<ViewModel, String> {
    override fun invoke(viewModel: ViewModel): String {
        return textView.context.getString(when {
            // Esports is checked before MMO, so a discipline flagged as both gets team_leaders; a
            // null discipline gets managers.
            viewModel.discipline?.isEsports == true -> R.string.team_leaders
            viewModel.discipline?.isMmo == true -> R.string.officers
            else -> R.string.managers
        })
    }
}
