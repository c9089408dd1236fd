/*
 * Loads a cover URL into an ImageView with Glide. The cover placeholder is shown while loading and
 * on failure.
 */
package ooo.just.features.clubprofile

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ooo.just.common.R

class CoverBinder(
    private val view: ImageView
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        Glide.with(view)
            .load(url.takeIf { !it.isNullOrEmpty() })
            .apply(
                RequestOptions.placeholderOf(R.drawable.cover_placeholder)
                    .error(R.drawable.cover_placeholder)
            )
            .into(view)
    }
}
