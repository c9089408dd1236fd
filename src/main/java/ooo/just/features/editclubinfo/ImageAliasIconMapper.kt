/*
 * Chooses the alias status icon from the state and loads it through the image view's context.
 */
package ooo.just.features.editclubinfo

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ooo.just.common.R
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

/**
 * 이미지 에일리어스 아이콘 맵퍼
 * */
internal class ImageAliasIconMapper(private val view: ImageView) : (ViewModel) -> Drawable? {
    override fun invoke(state: ViewModel): Drawable? =
        ContextCompat.getDrawable(
            view.context,
            when {
                // Only an explicit false yields ic_incorrect; both null and true fall through to
                // ic_success.
                state.isAliasAvailable != null && !state.isAliasAvailable -> R.drawable.ic_incorrect
                else -> R.drawable.ic_success
            }
        )
}
