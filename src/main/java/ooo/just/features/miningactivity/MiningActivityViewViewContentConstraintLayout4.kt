package ooo.just.features.miningactivity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as the design info provider in the semantics.
 */
class MiningActivityViewViewContentConstraintLayout4(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The measurer itself is the provider, so design info reflects that measurer's current
        // state.
        receiver.designInfoProvider = measurer
    }
}
