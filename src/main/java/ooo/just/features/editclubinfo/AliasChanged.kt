/*
 * Reports whether a given alias differs from the text the field currently shows.
 */
package ooo.just.features.editclubinfo

import android.widget.EditText

internal class AliasChanged(private val text: EditText) : (String) -> Boolean {

    override fun invoke(alias: String): Boolean = alias != text.text.toString()
}
