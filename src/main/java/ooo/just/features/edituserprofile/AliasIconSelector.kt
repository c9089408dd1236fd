/*
 * Loads the alias status icon from the image view's context: ic_incorrect only when availability
 * is exactly false, and ic_success otherwise, including when availability is null.
 */
package ooo.just.features.edituserprofile

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import ooo.just.common.R

private class AliasIconSelector(
    private val imageView: ImageView
) : (EditUserProfileView.ViewModel) -> Drawable? {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): Drawable? =
        ContextCompat.getDrawable(
            this.imageView.context,
            if (viewModel.isAliasAvailable == false) R.drawable.ic_incorrect else R.drawable.ic_success
        )
}
