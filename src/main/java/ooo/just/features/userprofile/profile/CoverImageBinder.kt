/*
 * Loads a cover URL into the given ImageView with Glide, using one cover placeholder both while
 * loading and on error. Unlike the avatar, no crop is applied.
 */
package ooo.just.features.userprofile.profile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.Unit

import ooo.just.common.R

internal class CoverImageBinder(private val imageView: ImageView) :
  (String?) -> Unit {

  override fun invoke(coverUrl: String?) {
    Glide.with(imageView.context)
      .load(if (coverUrl.isNullOrEmpty()) null else coverUrl)
      .apply(
        RequestOptions
          .placeholderOf(R.drawable.cover_placeholder)
          .error(R.drawable.cover_placeholder)
      )
      .into(imageView)
  }
}
