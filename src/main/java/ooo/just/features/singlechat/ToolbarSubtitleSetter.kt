/*
 * Writes the given string into the toolbar's subtitle, replacing whatever it showed before.
 */
package ooo.just.features.singlechat

import androidx.appcompat.widget.Toolbar

class ToolbarSubtitleSetter(private val toolbar: Toolbar) : (String) -> Unit {

	override fun invoke(it: String) {
		toolbar.subtitle = it
	}
}
