package ooo.just.features.searchtournaments

import android.widget.EditText

/**
 * Определение отличий переданного текста от текста на [SearchTournamentsView.searchField]
 */
class SearchTextDiffersFromField(private val editText: EditText) : (String) -> Boolean {
    /**
     * Reads the field's current text at call time; nothing is cached.
     */
    override fun invoke(text: String): Boolean {
        return text != editText.text.toString()
    }
}
