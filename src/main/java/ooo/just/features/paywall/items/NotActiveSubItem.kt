/*
 * Draws a paywall row for a subscription option that is not currently chosen: a card with a gray,
 * unchecked radio icon and the option's title on the left, and its cost on the right. The cost
 * shows a fixed free-cost string for the Free type and the item's own price text for every other
 * type. A preview wraps a Free sample in the theme.
 */
package ooo.just.features.paywall.items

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
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * The sample has an empty price and a sapCost of 0f, but because its type is Free the price field
 * is never shown and the free_cost string appears instead.
 */
@Composable
@Preview
private fun ShowNotActiveSubItem() {
    JustTheme {
        // The trailing empty lambda is the onClick handler, so tapping the preview does nothing.
        NotActiveSubItem(
            item = ChooserItem(
                subscriptionsType = SubscriptionsType.Free,
                title = R.string.free,
                price = "",
                currencyType = CurrencyType.Sap,
                scheduleType = ScheduleType.Month,
                sapCost = 0f
            )
        ) { }
    }
}

/**
 * The caller's modifier is applied to the card only, not to the outer Box, and the whole card is
 * the tap target for onClick.
 */
@Composable
fun NotActiveSubItem(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box {
        // Caller modifiers come first in the chain, then bottom-center alignment, full width and
        // clickable, so the tap area spans the full card width.
        Card(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(15.dp),
            backgroundColor = JustTheme.colors.onPrimary,
            elevation = 10.dp
        ) {
            // The two Rows share this Box and are anchored to opposite ends, CenterStart and
            // CenterEnd, rather than being laid out in one Row.
            Box {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Padding comes before size, so the 24dp icon takes a 16 + 24 + 16 = 56dp
                    // square, and the clip after size rounds only the 24dp icon.
                    Image(
                        painter = painterResource(id = R.drawable.ic_radio_off),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                            .clip(CircleShape),
                        colorFilter = ColorFilter.tint(color = JustTheme.colors.gray)
                    )
                    // Centering this Box vertically overrides the Row's Top alignment, so the
                    // title lines up with the middle of the 56dp icon.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                    ) {
                        Text(
                            text = stringResource(id = item.title),
                            modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp),
                            color = JustTheme.colors.gray,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The 16dp side padding matches the icon's 16dp inset on the opposite edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the subscription type picks the text; currencyType, scheduleType and
                    // sapCost are not used here, so a non-Free price string is shown exactly as
                    // stored.
                    Text(
                        text = if (item.subscriptionsType == SubscriptionsType.Free)
                            stringResource(R.string.free_cost)
                        else item.price,
                        color = JustTheme.colors.gray,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
