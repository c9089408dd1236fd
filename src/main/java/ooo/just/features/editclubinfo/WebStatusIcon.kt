/*
 * Picks the status icon for a view state's web availability.
 */
package ooo.just.features.editclubinfo

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import ooo.just.common.R
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal class WebStatusIcon(private val view: ImageView) : (ViewModel) -> Drawable? {

    /**
     * ContextCompat.getDrawable can return null, hence the nullable result.
     */
    override fun invoke(state: ViewModel) = ContextCompat.getDrawable(
        view.context,
        when (state.isWebAvailable == false) {
            true -> R.drawable.ic_incorrect
            else -> R.drawable.ic_success
        }
    )
}
