/*
 * Sets the TextView from a (description, isFan) pair, as built by ShortDescriptionMapper.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

internal class ShortDescriptionTextSetter(private val view: TextView)
    : (Pair<String, Boolean>) -> Unit {

    override fun invoke(descriptionToIsFan: Pair<String, Boolean>) {
        // Fans have no short description shown
        view.text = if (descriptionToIsFan.second) {
            ""
        } else {
            descriptionToIsFan.first
        }
    }
}
