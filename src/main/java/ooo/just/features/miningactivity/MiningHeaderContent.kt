/*
 * Wraps the view's MiningHeader composable as a lambda, passing it the user level, circle state,
 * efficiency, factor, endurance and daily time values read from the view model on each
 * composition.
 */
package ooo.just.features.miningactivity

import androidx.compose.runtime.Composable

internal class MiningHeaderContent(
    private val viewModel: MiningActivityView.ViewModel,
    private val view: MiningActivityView,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        view.MiningHeader(
            viewModel.userLevel,
            viewModel.circleState,
            viewModel.efficiency,
            viewModel.factor,
            viewModel.endurance,
            viewModel.maxTimePerDay,
            viewModel.currentTimePerDay,
        )
    }
}
