/*
 * Sets the alias status icon on the image view; a null drawable clears it.
 */
package ooo.just.features.editclubinfo

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * 이미지 에일리어스 드로어블 설정기
 * */
internal class ImageAliasDrawableSetter(private val view: ImageView) : (Drawable?) -> Unit {
    override fun invoke(icon: Drawable?) {
        view.setImageDrawable(icon)
    }
}
