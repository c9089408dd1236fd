/*
 * Renders one subscription option as a card, with a checkbox icon and title on the left, the price
 * on the right, and an optional discount badge over the card's top-right corner. The look depends
 * only on item.isSelected, and the composable keeps no state of its own. To change the selection,
 * the caller must handle onClick, update isSelected and recompose. The two previews pass the same
 * item, once unselected and once selected.
 */
package ooo.just.features.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.composeui.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Preview of the unselected look, with a white-style background and an empty circle icon.
 */
@Preview
@Composable
fun ShowUnSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(subscriptionsType = SubscriptionsType.Pro, title = R.string.one_year, price = "99.99", isSelected = false, discount = "15% Off",
                currencyType = CurrencyType.Usdt, scheduleType = ScheduleType.Year, sapCost = 0f),
            onClick = {  }
        )
    }
}

/**
 * Preview of the selected look, using the same item as above but with isSelected set to true.
 */
@Preview
@Composable
fun ShowSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(subscriptionsType = SubscriptionsType.Pro, title = R.string.one_year, price = "99.99", isSelected = true, discount = "15% Off",
                currencyType = CurrencyType.Usdt, scheduleType = ScheduleType.Year, sapCost = 0f),
            onClick = {  }
        )
    }
}

/**
 * Draws one ChooserItem as a clickable card. Both onClick and selection state belong to the
 * caller; this function only reads item.
 */
@Composable
fun SelectedSubItem(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The outer Box stacks the card and the badge. This lets the badge overlap the card's corner
    // instead of taking up its own row.
    Box(modifier) {
        val shape = RoundedCornerShape(15.dp)
        val background = if (item.isSelected) JustTheme.colors.darkGrayText else JustTheme.colors.onPrimary
        // The padding comes after clickable, so the 10dp strip at the top and end still responds
        // to taps while the card surface is inset. This leaves room at the top-right for the badge
        // to stick out.
        Card(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(top = 10.dp, end = 10.dp),
            shape = shape,
            backgroundColor = background,
            elevation = 10.dp
        ) {
            Box {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon follows the same isSelected flag as the background, so the check
                    // mark and highlight always change together.
                    val image: Painter = if (item.isSelected) painterResource(id = R.drawable.ic_checkbox_checked)
                    else painterResource(id = R.drawable.ic_checkbox_circle_unchecked)
                    Image(
                        painter = image,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(20.dp)
                            .size(26.dp)
                            .clip(CircleShape)
                    )

                    // The Row aligns its children to the top, so this Box overrides that and
                    // centres the title against the 26dp icon plus its padding.
                    Box(modifier = Modifier.align(alignment = Alignment.CenterVertically)) {
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp),
                            color = JustTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The price shares the inner Box with the Row and is pinned to the end. The string
                // is shown exactly as given, with no formatting or currency symbol added.
                Text(
                    text = item.price,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
                    color = JustTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The badge appears only when discount is non-null and non-empty; this check is what keeps
        // the !! below from throwing. For example, "15% Off" becomes the R.string.add text, two
        // spaces, then "15% Off".
        if (item.discount.isNullOrEmpty().not()) {
            Text(
                text = stringResource(R.string.add) + "  " + item.discount!!,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RoundedCornerShape(20.dp))
                    .background(JustTheme.colors.sellers)
                    .padding(start = 15.dp, top = 3.dp, end = 15.dp, bottom = 3.dp),
                color = JustTheme.colors.primary,
                fontSize = 12.sp
            )
        }
    }
}
