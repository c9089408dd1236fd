/*
 * Binds video presentation state to a TextView: when any URL is non-empty it shows their count
 * with an end-side expand or collapse icon, otherwise it hides the view through RxBinding's
 * visibility consumer.
 */
package ooo.just.features.userprofile.profile

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.view.visibility

import ooo.just.common.R

internal class VideoPresentationCountBinder(private val view: TextView)
    : (ProfileView.ViewModel) -> Unit {

    override fun invoke(model: ProfileView.ViewModel) {
        // Empty strings do not count, so a list holding only empty URLs hides the view.
        if (model.videoPresentationUrls.any { it.isNotEmpty() }) {
            view.visibility().accept(true)
            // For ["a", "", "b"] the text becomes 2.
            view.text =
                model.videoPresentationUrls.filterNot { it.isEmpty() }.size.toString()

            // A visible preview shows ic_collapse at the end; a hidden one shows ic_expand.
            if (model.videoPresentationPreviewVisible) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(view.context, R.drawable.ic_collapse),
                    null
                )
            } else {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(view.context, R.drawable.ic_expand),
                    null
                )
            }
        } else {
            // With RxBinding's default, false sets the view to GONE.
            view.visibility().accept(false)
        }
    }
}
