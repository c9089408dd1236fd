/*
 * Sets the toolbar title to the choose-league string, ignoring its Boolean argument entirely.
 */
package ooo.just.features.leagues

import androidx.appcompat.widget.Toolbar
import ooo.just.common.R

internal class ToolbarTitleSetter(
    private val toolbar: Toolbar
) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        toolbar.setTitle(R.string.choose_league)
    }
}
