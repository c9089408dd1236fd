/*
 * Makes the constraint layout measure again by flipping a shared boolean that the measure policy
 * reads, and marks the constraint set as known dirty.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // We change the value to force a re-measure.
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.setKnownDirty(true)
    }
}
