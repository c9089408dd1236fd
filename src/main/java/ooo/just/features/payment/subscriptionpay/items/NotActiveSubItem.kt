/*
 * Draws one subscription option card in its unselected state: a grey off-radio icon and the item's
 * title on the left, and its price on the right. The public composable reads the title, price and
 * subscription type from a ChooserItem and passes taps on the whole card to onClick. A private
 * preview wraps it in JustTheme with a sample monthly item.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.entities.mining.ScheduleType

@Composable
@Preview(showBackground = true)
private fun ShowNotActiveSubItem() {
    // The theme wrapper is required because the card reads JustTheme.colors for its background and
    // grey tints.
    JustTheme {
        // A month with an empty price previews the card with a blank price slot.
        NotActiveSubItem(
            ChooserItem(
                subscriptionsType = SubscriptionsType.Pro,
                title = R.string.month_1,
                price = "",
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                sapCost = 0f,
            ),
            onClick = {},
        )

    }

}

/**
 * The caller's modifier is applied to the Card, not to the outer Box, and comes before
 * fillMaxWidth and clickable. Any padding or size the caller passes therefore shapes the card and
 * its tap area.
 */
@Composable
fun NotActiveSubItem(item: ChooserItem, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The outer Box only gives the Card a BoxScope, so that align(BottomCenter) can be called on
    // it.
    Box {
        //----------------------------------- Card -----------------------------------------------
        Card(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(15.dp),
            backgroundColor = JustTheme.colors.onPrimary,
            elevation = 10.dp,
        ) {
            // Both rows sit in the same Box and are placed by alignment, not laid side by side, so
            // the card's height comes from the taller row.
            Box {
                // The icon row sets the card height: 16dp padding plus 24dp icon plus 16dp padding
                // gives 56dp.
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    //---------------------------------------- icon --------------------------------
                    Image(
                        painter = painterResource(R.drawable.ic_radio_off),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                            .clip(CircleShape),
                        colorFilter = ColorFilter.tint(JustTheme.colors.gray),
                    )
                    //---------------------------------------- description --------------------------
                    Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                        // item.title is a string resource id, so the text is resolved from
                        // resources for the current configuration.
                        Text(
                            text = stringResource(id = item.title),
                            modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp),
                            color = JustTheme.colors.gray,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                    }
                }
                // The 16dp horizontal padding matches the icon's padding, so the price sits as far
                // from the right edge as the icon does from the left.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 16.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The let only names the price as it; the branch below decides what is shown.
                    Text(
                        text = item.price.let {
                            // A Free item ignores item.price and shows the free_cost string. Every
                            // other type shows the price exactly as given. For example, a Free
                            // item priced "x" shows the free_cost text, while a Pro item priced ""
                            // shows nothing.
                            if (item.subscriptionsType == SubscriptionsType.Free)
                                stringResource(R.string.free_cost)
                            else it
                        },
                        color = JustTheme.colors.gray,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        style = justTypography.body2,
                    )
                }
            }
        }
    }
}
