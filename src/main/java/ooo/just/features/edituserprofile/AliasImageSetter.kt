/*
 * Puts the given drawable on the held image view; a null icon clears the image.
 */
package ooo.just.features.edituserprofile

import android.graphics.drawable.Drawable
import android.widget.ImageView

private class AliasImageSetter(
    private val imageView: ImageView
) : (Drawable?) -> Unit {
    override fun invoke(icon: Drawable?) {
        this.imageView.setImageDrawable(icon)
    }
}
