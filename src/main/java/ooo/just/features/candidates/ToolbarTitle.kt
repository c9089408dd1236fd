/*
 * Sets the toolbar title to the candidates string resource, ignoring the Boolean it receives.
 */
package ooo.just.features.candidates

import androidx.appcompat.widget.Toolbar
import ooo.just.common.R

internal class ToolbarTitle(private val toolbar: Toolbar) : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        toolbar.setTitle(R.string.candidates)
    }

}
