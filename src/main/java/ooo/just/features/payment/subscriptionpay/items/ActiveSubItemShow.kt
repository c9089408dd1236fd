/*
 * Draws a full-width rounded card for a subscription the user already holds: the item's title sits
 * on the left, and a "issued" label with a green check icon sits on the right. Only the item's
 * title resource is read from the ChooserItem, so price, currency and schedule never show here. A
 * tap anywhere on the card calls the caller's onClick. A private preview renders one sample item
 * inside the app theme.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Sample values that this composable never reads (price, currency, schedule, sapCost) only fill
 * the ChooserItem constructor; the 363x67 frame sizes the preview to a single row.
 */
@Preview(
    widthDp = 363,
    heightDp = 67
)
@Composable
private fun ShowActiveSubItemShow() {
    JustTheme {
        ActiveSubItemShow(
            item = ChooserItem(
                subscriptionsType = SubscriptionsType.Pro,
                title = R.string.subscription,
                price = "",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                sapCost = 0f
            ), onClick = {}
        )
    }
}

/**
 * The caller's modifier goes on the Card rather than the outer Box, so size and spacing from
 * outside shape the visible card directly.
 */
@Composable
fun ActiveSubItemShow(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The outer Box lets the card be pinned with BottomCenter; because clickable comes before
    // padding in the chain, the 5dp top strip still counts as part of the tap area.
    Box {
        // ActiveSub Button.
        Card(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(top = 5.dp),
            shape = RoundedCornerShape(15.dp),
            elevation = 10.dp,
            backgroundColor = JustTheme.colors.onPrimary
        ) {
            // An inner Box lets the title and the right-hand group be placed independently at
            // CenterStart and CenterEnd on the same card.
            Box {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            start = 15.dp,
                            top = 5.dp,
                            bottom = 5.dp
                        ),
                    text = stringResource(id = item.title),
                    textAlign = TextAlign.Center,
                    color = JustTheme.colors.primary,
                    style = justTypography.body2
                )

                // The Row's Top alignment applies to the icon, while the label's Box overrides it
                // with CenterVertically.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            start = 20.dp,
                            top = 5.dp,
                            end = 20.dp,
                            bottom = 5.dp
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 10.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.issued),
                            textAlign = TextAlign.Center,
                            color = JustTheme.colors.primary,
                            style = justTypography.body2
                        )
                    }

                    // The check icon is tinted darkGreen through a ColorFilter, whatever colour
                    // the drawable itself uses, and it reuses the issued text as its content
                    // description.
                    Image(
                        painter = painterResource(id = R.drawable.ic_done_black),
                        contentDescription = stringResource(id = R.string.issued),
                        colorFilter = ColorFilter.tint(JustTheme.colors.darkGreen),
                    )
                }
            }
        }
    }
}
