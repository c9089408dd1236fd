/*
 * Passes a query only when it differs from the text field's current content.
 */
package ooo.just.features.leagues

import android.widget.EditText

internal fun SearchQueryDiffersFilter(editText: EditText) = { query: String ->
    query != editText.text.toString()
}
