/*
 * Loads the view model's avatar URL into an ImageView with Glide and crops it to a circle. The
 * placeholder depends on whether the profile is the viewer's own.
 */
package ooo.just.features.clubprofile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ooo.just.common.R
import ooo.just.features.clubprofile.ClubProfileView.ViewModel

class AvatarBinder(private val view: ImageView) : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        // The same drawable is used while loading and on error.
        val placeholder =
                if (viewModel.isSelf) R.drawable.profile_avatar_placeholder
                else R.drawable.avatar_placeholder

        Glide.with(view.context)
                .load(viewModel.avatarUrl.ifEmpty { null })
                .apply(
                        RequestOptions.placeholderOf(placeholder)
                                .error(placeholder)
                                .circleCrop()
                )
                .into(view)
    }
}
