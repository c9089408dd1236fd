/*
 * Measures and places the children of a constraint layout by handing both phases to the shared
 * measurer. performMeasure fills a placeable map and returns the layout size. performLayout then
 * places the placeables from that same map, so measuring must finish before the placement block
 * runs.
 */
package ooo.just.features.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Insertion-ordered map shared by both phases: performMeasure stores each child's
        // placeable here and performLayout reads them back, so it is created fresh on each pass.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Read so that a change of the content triggers a new measure pass.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet,
            measurables, placeableMap, optimizationLevel
        )
        // Read so that a remeasure request triggers a new measure pass.
        remeasureRequesterState.value
        // The layout takes exactly the size the measurer computed.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                performLayout(measurables, placeableMap)
            }
        }
    }
}
