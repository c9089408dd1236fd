package ooo.just.features.payment.subscriptionpay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.items.SubscriptionPayItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ComposeItem

/**
 * Free user: the Free label first, then one pay item per type, with no notice.
 */
@Preview
@Composable
private fun PayWallPreview() {
    JustTheme {
        PayWall(
            features = rememberSaveable {
                // One SubscriptionPayItem per type, in getAll order; the list is made mutable so
                // the label can be inserted afterwards.
                val list = SubscriptionsType.getAll().map {
                    SubscriptionPayItem(subscriptionsList = it)
                }.toMutableList<ComposeItem>()
                // Index 0 puts the label above every pay item.
                list.add(0, SubscriptionLabel(SubscriptionsType.Free))
                list
            },
            state = SubscriptionPayView.State(
                subscriptionType = SubscriptionsType.Free,
                currentType = SubscriptionsType.Free,
                isFreePriceVisible = false,
            ),
            uiEvents = Not<SubscriptionPayView.UiEvent>(),
        )
    }
}

/**
 * Existing Pro subscriber: a label with no type, plus an info notice after the pay items.
 */
@Preview
@Composable
private fun PayWallExistPreview() {
    JustTheme {
        PayWall(
            features = rememberSaveable {
                val list = SubscriptionsType.getAll().map {
                    SubscriptionPayItem(subscriptionsList = it)
                }.toMutableList<ComposeItem>()
                list.add(0, SubscriptionLabel(null))
                // add without an index appends, so the notice renders last.
                list.add(
                    IconTextItem(
                        text = UiText("You already have Subscription").asString(),
                        iconImageVector = Icons.Outlined.Info,
                        containerColor = PayItemBackground,
                        tintColor = PayItemTint,
                    )
                )
                list
            },
            state = SubscriptionPayView.State(
                subscriptionType = SubscriptionsType.Pro,
                currentType = SubscriptionsType.Pro,
                isFreePriceVisible = true,
            ),
            uiEvents = Not<SubscriptionPayView.UiEvent>(),
        )
    }
}

/**
 * Plus user with the money dialog open; every other State field keeps its default.
 */
@Preview
@Composable
private fun PayWallMoneyDialogPreview() {
    JustTheme {
        PayWall(
            features = rememberSaveable {
                val list = SubscriptionsType.getAll().map {
                    SubscriptionPayItem(subscriptionsList = it)
                }.toMutableList<ComposeItem>()
                list.add(0, SubscriptionLabel(SubscriptionsType.Free))
                list
            },
            state = SubscriptionPayView.State(
                subscriptionType = SubscriptionsType.Plus,
                showMoneyDialog = true,
            ),
            uiEvents = Not<SubscriptionPayView.UiEvent>(),
        )
    }
}

/**
 * Pro subscriber with the dialog for Free shown; subscriptionType keeps its default.
 */
@Preview
@Composable
private fun PayWallExistCancelDialogPreview() {
    JustTheme {
        PayWall(
            features = rememberSaveable {
                val list = SubscriptionsType.getAll().map {
                    SubscriptionPayItem(subscriptionsList = it)
                }.toMutableList<ComposeItem>()
                list.add(0, SubscriptionLabel(SubscriptionsType.Pro))
                list.add(
                    IconTextItem(
                        text = UiText("You already have Subscription").asString(),
                        iconImageVector = Icons.Outlined.Info,
                        containerColor = PayItemBackground,
                        tintColor = PayItemTint,
                    )
                )
                list
            },
            state = SubscriptionPayView.State(
                currentType = SubscriptionsType.Pro,
                isFreePriceVisible = true,
                showDialogType = SubscriptionsType.Free,
            ),
            uiEvents = Not<SubscriptionPayView.UiEvent>(),
        )
    }
}
