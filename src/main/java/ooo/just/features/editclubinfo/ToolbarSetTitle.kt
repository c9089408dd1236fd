/*
 * A function object that sets the wrapped toolbar's title to the given text.
 */
package ooo.just.features.editclubinfo

import androidx.appcompat.widget.Toolbar

internal class ToolbarSetTitle(private val toolbar: Toolbar) : (
    CharSequence
) -> Unit {
    override fun invoke(title: CharSequence) = toolbar.setTitle(title)
}
