/*
 * Yields the localized see_all string when showAll is true, otherwise an empty string that blanks
 * the label.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

import ooo.just.common.R

internal class SeeAllTournamentsLabelMapper(private val view: TextView) : (Boolean) -> String {
    override fun invoke(showAll: Boolean): String {
        return if (showAll) view.context.getString(R.string.see_all) else ""
    }
}
