/*
 * Picks a string resource describing the club's kind from the view model and formats it with the
 * discipline name, using the text view's resources. Branches run from most to least specific: MMO,
 * then agency, then esports team, then classic club, with amateur club as the fallback.
 */
package ooo.just.features.clubprofile

import android.widget.TextView
import ooo.just.common.R
import ooo.just.domain.common.OrganizationType

internal class ClubTypeTextMapper(
    private val view: TextView
) : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String = with(view) {
        // The first matching branch wins, so an MMO discipline whose organization type is Agency
        // still yields mmo_guild.
        val res = when {
            viewModel.discipline?.isMmo == true ->
                R.string.mmo_guild

            viewModel.isProfessional && viewModel.organizationType == OrganizationType.Agency ->
                R.string.professional_agency

            viewModel.organizationType == OrganizationType.Agency ->
                R.string.amateur_agency

            viewModel.isProfessional && viewModel.discipline?.isEsports == true ->
                R.string.professional_team

            viewModel.discipline?.isEsports == true ->
                R.string.amateur_team

            viewModel.isProfessional && viewModel.discipline?.isClassic == true ->
                R.string.professional_club

            viewModel.discipline?.isClassic == true ->
                R.string.amateur_club

            else ->
                R.string.amateur_club
        }

        // The disciplineName fills the resource's format argument.
        resources.getString(res, viewModel.disciplineName)
    }
}
