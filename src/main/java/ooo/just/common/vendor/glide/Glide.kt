/*
 * Lets a Glide drawable request load into a Toolbar's logo instead of an ImageView. The loaded
 * drawable, the error drawable on failure, and the placeholder when the request is cleared each
 * replace the current logo.
 */
package ooo.just.common.vendor.glide

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

fun RequestBuilder<Drawable>.into(toolbar: Toolbar) = into(
        object : CustomViewTarget<Toolbar, Drawable>(toolbar) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.logo = errorDrawable
            }

            // Glide calls this when the resource is released, so the logo must stop showing it.
            override fun onResourceCleared(placeholder: Drawable?) {
                view.logo = placeholder
            }

            override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
            ) {
                view.logo = resource
            }

        })
