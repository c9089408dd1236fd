/*
 * Fills the screen's lazy list from the view model's features. It picks a composable for each item
 * type and wires each row's clicks to small action objects that either post events to the view or
 * open the payment bottom sheet. The builder is handed to LazyColumn as its content lambda, so it
 * runs again whenever that list rebuilds. Each callback is remembered against the objects it
 * captures, so recomposition reuses it instead of making a new one.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ooo.just.composeui.controls.items.IconTextView
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.items.SubscriptionPayItem
import ooo.just.features.payment.subscriptionpay.items.LabelItemView
import ooo.just.features.payment.subscriptionpay.items.SubscriptionPayChooser

internal class SubscriptionListBuilder(
    private val viewModel: SubscriptionPayView.ViewModel,
    private val view: SubscriptionPayView,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val features = viewModel.features
        // There is one slot per feature, and each slot reads its item by index. Types not matched
        // below still take an index but draw nothing, so a list of three items with one unknown
        // type shows two rows.
        lazyListScope.items(
            count = features.size,
        ) { index ->
            when (val item = features[index]) {
                is SubscriptionLabel -> LabelItemView(
                    subscriptionsType = item.subscriptionsType,
                    onClick = remember(view) { BackClickAction(view) },
                )
                is IconTextItem -> IconTextView(
                    iconTextItem = item,
                    modifier = Modifier.padding(8.dp),
                )
                is SubscriptionPayItem -> SubscriptionPayChooser(
                    modifier = Modifier.fillMaxWidth(),
                    chooseItems = item.subscriptionsList,
                    activeItems = viewModel.activeItems,
                    onItemClick = remember(view) { ItemBuyChangeAction(view) },
                    onBuyClick = remember(viewModel, view, scope, state) {
                        // Keyed on all four captured values, so a new view model or a new sheet
                        // state gives a click that reads the current data rather than stale data.
                        SubscriptionPayClick(
                            viewModel = viewModel,
                            view = view,
                            scope = scope,
                            state = state,
                        )
                    },
                    onCancelClick = remember(view) { FinishSubscriptionClick(view) },
                )
                else -> {}
            }
        }
    }
}
