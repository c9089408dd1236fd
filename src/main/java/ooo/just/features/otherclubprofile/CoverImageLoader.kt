/*
 * Loads a cover URL into the given ImageView with Glide, uncropped, with the cover placeholder
 * shown while loading and on failure.
 */
package ooo.just.features.otherclubprofile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class CoverImageLoader(private val view: ImageView) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // Null and empty URLs both become a null model and end on the placeholder.
        Glide.with(view).load(if (url.isNullOrEmpty()) null else url)
            .apply(
                RequestOptions.placeholderOf(ooo.just.common.R.drawable.cover_placeholder)
                    .error(ooo.just.common.R.drawable.cover_placeholder)
            )
            .into(view)
    }
}
