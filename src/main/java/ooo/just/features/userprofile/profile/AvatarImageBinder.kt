/*
 * Loads the profile avatar into the given ImageView with Glide and crops it to a circle. One
 * placeholder drawable is shown while loading and also on failure.
 */
package ooo.just.features.userprofile.profile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.Unit

import ooo.just.common.R

internal class AvatarImageBinder(private val imageView: ImageView) :
  (ProfileView.ViewModel) -> Unit {

  override fun invoke(model: ProfileView.ViewModel) {
    // The user's own profile gets a different placeholder than other users' profiles.
    val placeholderRes = if (model.isSelf) R.drawable.profile_avatar_placeholder
      else R.drawable.avatar_placeholder
    Glide.with(imageView.context)
      .load(if (model.avatarUrl.isNullOrEmpty()) null else model.avatarUrl)
      .apply(
        RequestOptions
          .placeholderOf(placeholderRes)
          .error(placeholderRes)
          .circleCrop()
      )
      .into(imageView)
  }
}
