/*
 * Draws one subscription option on a paywall as a tappable card. The left side holds a radio icon
 * and the title, and the right side holds the price and, when present, the old price struck
 * through. A discount badge can overlap the card's top-right corner. The item's isSelected flag
 * sets both the card colour and the radio icon. The click callback goes unchanged to the card. Two
 * light/dark previews render the same sample item, one unselected and one selected.
 */
package ooo.just.features.paywall.items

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Preview of the unselected state, with the onPrimary background and the radio-off icon; the click
 * handler is empty.
 */
@Composable
@PreviewLightDark
private fun ShowUnSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(
                subscriptionsType = SubscriptionsType.Pro, title = R.string.three_month,
                price = "TRY 600", sail = "TRY 800", discount = "Free 1 Monthhh",
                currencyType = CurrencyType.Rub, scheduleType = ScheduleType.TheeMonth, sapCost = 0f,
                isSelected = false
            )
        ) { }
    }
}

/**
 * Uses the same sample data as the unselected preview except isSelected is true, so the two
 * previews show both states in both themes.
 */
@Composable
@PreviewLightDark
fun ShowSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(
                subscriptionsType = SubscriptionsType.Pro, title = R.string.three_month,
                price = "TRY 600", sail = "TRY 800", discount = "Free 1 Monthhh",
                currencyType = CurrencyType.Rub, scheduleType = ScheduleType.TheeMonth, sapCost = 0f, isSelected = true
            )
        ) { }
    }
}

@Composable
fun SelectedSubItem(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The selected card gets darkGray and any other card gets onPrimary; the radio icon below
    // follows the same flag.
    val cardBackground = if (item.isSelected) JustTheme.colors.darkGray
    else JustTheme.colors.onPrimary
    // Children of this Box are drawn in order, so the discount badge added after the Card is drawn
    // on top of it.
    Box(modifier) {

        // The card is bottom-aligned and padded 10dp at top and end. This leaves room inside the
        // outer Box where the TopEnd badge can sit over the card's corner. Because clickable comes
        // before padding, the padded area is part of the tap target.
        Card(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
            shape = RoundedCornerShape(14.dp),
            backgroundColor = cardBackground,
            elevation = 10.dp
        ) {
            // This Box lets the title row sit at the start and the price row at the end of the
            // same card, each placed on its own.
            Box(modifier = Modifier) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val checkMark = if (item.isSelected) painterResource(R.drawable.ic_radio_on)
                    else painterResource(R.drawable.ic_radio_off)

                    Image(
                        painter = checkMark,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                            .clip(CircleShape)
                    )
                    // Centres the title vertically against the icon, which takes 56dp: 24dp plus
                    // 16dp of padding on each side.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                    ) {
                        Text(
                            text = stringResource(id = item.title),
                            modifier = Modifier
                                .padding(start = 5.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
                            color = JustTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )


                    }
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = item.price,
                        color = JustTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // The old price is shown only when sail is non-null. For example, "TRY 800"
                    // becomes "(TRY 800)" with only the amount struck through.
                    item.sail?.let {
                        val sail = buildAnnotatedString {
                            append("(")
                            pushStyle(
                                style = SpanStyle(textDecoration = TextDecoration.LineThrough)
                            )
                            append(item.sail ?: "")
                            // Ending the style here keeps the closing parenthesis free of the
                            // line-through.
                            pop()
                            append(")")
                        }

                        Text(
                            text = sail,
                            modifier = Modifier.padding(start = 4.dp),
                            color = JustTheme.colors.primary,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    }


                }

            }
        }

        // The badge appears only when discount is non-null and non-empty. Its text is the discount
        // string resource, two spaces, then the value, for example the label followed by "  Free 1
        // Monthhh".
        item.discount?.takeIf { it.isNotEmpty() }?.let {
            val discount = stringResource(id = R.string.discount) + "  " + item.discount!!
            // Clipping comes before background so the colour fills a 20dp rounded pill. The
            // padding comes after background, so the space around the text is inside the coloured
            // area.
            Text(
                text = discount, modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RoundedCornerShape(20.dp))
                    .background(JustTheme.colors.sellers)
                    .padding(start = 15.dp, top = 3.dp, end = 15.dp, bottom = 3.dp),
                color = JustTheme.colors.primary,
                fontSize = 12.sp,
            )
        }

    }
}
