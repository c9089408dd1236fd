/*
 * Builds a callback that writes a query into the given text field.
 */
package ooo.just.features.leagues

import android.widget.EditText

internal fun SetTextAction(editText: EditText) = { query: CharSequence ->
    editText.setText(query)
}
