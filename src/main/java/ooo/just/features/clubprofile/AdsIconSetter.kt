/*
 * Shows or hides an info icon at the end side of the wrapped TextView, depending on the boolean it
 * receives.
 */
package ooo.just.features.clubprofile

import android.widget.TextView
import androidx.core.content.ContextCompat
import ooo.just.common.R

internal class AdsIconSetter(private val textView: TextView) : (Boolean) -> Unit {

    override fun invoke(showIcon: Boolean) {
        val icon = if (showIcon) ContextCompat.getDrawable(textView.context, R.drawable.ic_info) else null
        // This call sets all four relative drawables, so the start, top and bottom drawables are
        // cleared each time.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }
}
