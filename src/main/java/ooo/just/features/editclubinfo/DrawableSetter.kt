/*
 * Puts a drawable into the wrapped image view; null clears the image.
 */
package ooo.just.features.editclubinfo

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal class DrawableSetter(private val imageView: ImageView) : (Drawable?) -> Unit {

    override fun invoke(drawable: Drawable?) = imageView.setImageDrawable(drawable)
}
