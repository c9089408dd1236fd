/*
 * Measures and places a constraint layout's children by delegating to a Measurer2. performMeasure
 * fills a map of placeables and returns the size, and the placement block lays children out from
 * that same map. Reading two MutableState values during measure makes Compose rerun it when either
 * changes.
 */
package ooo.just.features.miningactivity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class MiningActivityViewViewContentConstraintLayout2(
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
        // Filled by performMeasure and read by performLayout, so it must be populated before
        // placement runs.
        val placeableMap: MutableMap<Measurable, Placeable> = LinkedHashMap()
        // Read so that content changes trigger a remeasure
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Read so that remeasure requests trigger a remeasure
        remeasureRequesterState.value
        // Width and height come straight from performMeasure's result.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables, placeableMap) }
        }
    }
}
