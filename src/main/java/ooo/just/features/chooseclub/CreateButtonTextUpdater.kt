/*
 * Sets a button's label from an organization type, loading the string through the button's own
 * context.
 */
package ooo.just.features.chooseclub

import android.widget.Button

import ooo.just.common.R
import ooo.just.domain.common.OrganizationType

internal class CreateButtonTextUpdater(
        private val button: Button
) : (OrganizationType) -> Unit {

    override fun invoke(organizationType: OrganizationType) {
        // The when covers both types, and Club and Agency map to the same create_team string.
        button.text = when (organizationType) {
            OrganizationType.Club -> button.context.getText(R.string.create_team)
            OrganizationType.Agency -> button.context.getText(R.string.create_team)
        }
    }
}
