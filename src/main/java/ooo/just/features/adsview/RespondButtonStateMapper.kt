/*
 * Styles the respond button from the view model and returns its label. The self and respond flags
 * are stored in refs that RespondClickEventMapper reads on click. One three-way choice drives the
 * background, text colour and label, and isSelf is checked before isRespond.
 */
package ooo.just.features.adsview

import android.widget.Button
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import ooo.just.common.R

// Also records the current state for RespondClickEventMapper through the shared refs
internal class RespondButtonStateMapper(
    private val isSelfRef: Ref.BooleanRef,
    private val isRespondRef: Ref.BooleanRef,
    private val button: Button
) : (AdsViewView.ViewModel) -> String {
    override fun invoke(value: AdsViewView.ViewModel): String {
        // The refs are written first, so a click after this call maps to the event that matches
        // the returned label.
        isSelfRef.element = value.isSelf
        isRespondRef.element = value.isRespond
        button.background =
            ContextCompat.getDrawable(
                button.context, if (value.isSelf) {
                    R.drawable.black_button_selector
                } else if (value.isRespond) {
                    R.drawable.gray_button_selector
                } else {
                    R.drawable.black_button_selector
                }
            )
        button.setTextColor(
            ContextCompat.getColor(
                button.context, if (value.isSelf) {
                    R.color.white
                } else if (value.isRespond) {
                    R.color.just_black
                } else {
                    R.color.white
                }
            )
        )

        // Example: isSelf false and isRespond true give request_sent, and the next click becomes a
        // cancel-respond event.
        return button.resources.getString(
            if (value.isSelf) {
                R.string.publish
            } else if (value.isRespond) {
                R.string.request_sent
            } else {
                R.string.respond
            }
        )
    }
}
