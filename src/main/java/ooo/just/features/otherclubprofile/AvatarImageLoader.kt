/*
 * Loads an avatar URL into the given ImageView with Glide, cropped to a circle, with the avatar
 * placeholder shown while loading and on failure.
 */
package ooo.just.features.otherclubprofile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class AvatarImageLoader(private val view: ImageView) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // Null and empty URLs both become a null model, so either one ends on the same placeholder
        // drawable.
        Glide.with(view).load(if (url.isNullOrEmpty()) null else url)
            .apply(
                RequestOptions.placeholderOf(ooo.just.common.R.drawable.avatar_placeholder)
                    .error(ooo.just.common.R.drawable.avatar_placeholder)
                    .circleCrop()
            )
            .into(view)
    }
}
