package ooo.just.features.basketballcareerother

import android.content.getJobStatusString
import ooo.just.common.platform.ui.FieldView
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

/**
 * The label comes from the field view's context, not directly from the State; no status gives
 * an empty label.
 */
class JobStatusTextProvider(
    private val fieldView: FieldView
) : (OtherBasketballCareerFeature.State) -> String {
    override fun invoke(state: State): String =
        state.jobStatus?.let(fieldView.context::getJobStatusString).orEmpty()
}
