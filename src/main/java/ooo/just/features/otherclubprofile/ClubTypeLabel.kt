/*
 * Chooses the club type caption from the discipline's flags, the organization type and the
 * professional flag. The disciplineName is filled into each string resource. Conditions are
 * checked in order and the first match wins. Any discipline check against a null discipline counts
 * as false.
 */
package ooo.just.features.otherclubprofile

import android.widget.TextView
import ooo.just.common.R
import ooo.just.domain.common.OrganizationType
import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal class ClubTypeLabel(private val textView: TextView) : Function1<ViewModel, String> {
    override fun invoke(viewModel: ViewModel): String {
        val resources = textView.resources
        return when {
            // MMO is checked first, so an MMO discipline gives the guild caption even for an
            // agency.
            viewModel.run { discipline?.isMmo == true } -> {
                resources.getString(R.string.mmo_guild, viewModel.disciplineName)
            }

            // Agency beats discipline: a professional agency with an esports discipline gets
            // professional_agency, not professional_team.
            viewModel.run { isProfessional && organizationType == OrganizationType.Agency } ->
                resources.getString(R.string.professional_agency, viewModel.disciplineName)
            viewModel.run { !isProfessional && organizationType == OrganizationType.Agency } ->
                resources.getString(R.string.amateur_agency, viewModel.disciplineName)

            viewModel.run { isProfessional && discipline?.isEsports == true } -> {
                resources.getString(R.string.professional_team, viewModel.disciplineName)
            }
            viewModel.run { !isProfessional && discipline?.isEsports == true } -> {
                resources.getString(R.string.amateur_team, viewModel.disciplineName)
            }

            viewModel.run { isProfessional && discipline?.isClassic == true } -> {
                resources.getString(R.string.professional_club, viewModel.disciplineName)
            }
            // Any case not matched above, such as a null discipline on a club, falls back to the
            // same amateur_club caption, even when isProfessional is true.
            viewModel.run { !isProfessional && discipline?.isClassic == true } -> {
                resources.getString(R.string.amateur_club, viewModel.disciplineName)
            }

            else -> resources.getString(R.string.amateur_club, viewModel.disciplineName)
        }
    }
}
