/*
 * Picks the find button's label for an organization type, reading the string resources through the
 * button's own context.
 */
package ooo.just.features.searchclubandagency

import android.widget.Button

import ooo.just.common.R
import ooo.just.domain.common.OrganizationType

internal class FindClubAndAgencyTextMapper(
    private val button: Button
) : (OrganizationType) -> String {
    /**
     * The when is an expression without else, so it must cover every OrganizationType; a new type
     * needs a branch here.
     */
    override fun invoke(type: OrganizationType) = when (type) {
        OrganizationType.Club -> button.context.getString(R.string.find_clubs)
        OrganizationType.Agency -> button.context.getString(R.string.find_agencies)
    }
}
