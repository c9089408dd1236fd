/*
 * Chooses the toolbar title string from the view model, reading resources through the given
 * toolbar.
 */
package ooo.just.features.createsportsmanprofile

import androidx.appcompat.widget.Toolbar
import ooo.just.common.R

internal class TitleResolver(
    private val toolbar: Toolbar
) : (CreateSportsmanProfileView.ViewModel) -> String {

    /**
     * MMO disciplines get the gaming-experience string, and every other state gets the
     * sportsman-profile string.
     */
    override fun invoke(state: CreateSportsmanProfileView.ViewModel): String {
        return toolbar.resources.getString(
            if (state.isMmoDiscipline) R.string.gaming_experience
            else R.string.sportsman_profile
        )
    }

}
