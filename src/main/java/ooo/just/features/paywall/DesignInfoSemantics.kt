package ooo.just.features.paywall

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

// Allow this layout's constraints dsl design info to be accessed for preview tooling
private class DesignInfoSemantics(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Inside with(measurer), this is the measurer, which becomes the design info provider.
     */
    override fun invoke(scope: SemanticsPropertyReceiver) {
        with(measurer) {
            scope.setDesignInfoProvider(this)
        }
    }
}
