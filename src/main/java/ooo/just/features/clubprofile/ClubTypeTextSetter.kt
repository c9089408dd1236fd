/*
 * Writes a nullable text into the TextView, passing null straight through.
 */
package ooo.just.features.clubprofile

import android.widget.TextView

internal class ClubTypeTextSetter(
    private val view: TextView
) : (CharSequence?) -> Unit {
    override fun invoke(model: CharSequence?) {
        view.text = model
    }
}
