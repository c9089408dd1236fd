/*
 * Draws one selectable subscription option as a card from a ChooserItem, and adds three previews
 * of it. Whether the item is selected decides two things: the card's background colour, and the
 * radio icon, which depends on the subscription type. On the right side the card shows the price
 * with a currency icon and, when there is a discount, the old price struck through. A discount
 * badge sits in the outer Box above the card's top-right corner. The composable keeps no state of
 * its own, so the caller must change isSelected after onClick.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ChooserItem
import ooo.just.features.payment.subscriptionpay.R
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Unselected preview in Rub with no discount, so only the price and the ruble icon show, and there
 * is no badge.
 */
@Composable
@Preview(widthDp = 375, heightDp = 812)
private fun ShowUnSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(
                title = R.string.step_title,
                price = "123,00",
                discount = null,
                sail = null,
                isSelected = false,
                subscriptionsType = SubscriptionsType.Step,
                currencyType = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                sapCost = 0f,
            ),
            onClick = {},
        )
    }
}

/**
 * Selected preview in Sap with discount "-50%" and sail "245,00", so it shows the struck price "
 * 245,00" and the "-50%" badge.
 */
@Composable
@Preview(widthDp = 375, heightDp = 812)
fun ShowSelectedSubItem() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(
                title = R.string.step_title,
                price = "123,00",
                discount = "-50%",
                sail = "245,00",
                isSelected = true,
                subscriptionsType = SubscriptionsType.Step,
                currencyType = CurrencyType.Sap,
                scheduleType = ScheduleType.Month,
                sapCost = 0f,
            ),
            onClick = {},
        )
    }
}

/**
 * Same inputs as the selected preview but in Usdt, to show the third currency icon.
 */
@Composable
@Preview(widthDp = 375, heightDp = 812)
fun ShowSelectedSubItemUsd() {
    JustTheme {
        SelectedSubItem(
            item = ChooserItem(
                title = R.string.step_title,
                price = "123,00",
                discount = "-50%",
                sail = "245,00",
                isSelected = true,
                subscriptionsType = SubscriptionsType.Step,
                currencyType = CurrencyType.Usdt,
                scheduleType = ScheduleType.Month,
                sapCost = 0f,
            ),
            onClick = {},
        )
    }
}

/**
 * The modifier is applied to the outer Box that holds the card and badge, not to the Card itself.
 */
@Composable
fun SelectedSubItem(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(modifier) {
        // Selected cards use the theme's text colour as the background. All text below uses the
        // theme's primary colour in both states.
        val backgroundColor =
            if (item.isSelected) {
                JustTheme.colors.text
            } else {
                JustTheme.colors.onPrimary
            }
        // The clickable modifier comes before the padding, so taps on the card's 10dp top and end
        // strip also fire onClick. That strip is where the badge overlaps the card.
        Card(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable {
                    onClick.invoke()
                }
                .padding(top = 10.dp, end = 10.dp),
            shape = RoundedCornerShape(14.dp),
            backgroundColor = backgroundColor,
            elevation = 10.dp,
        ) {
            // The two Rows are placed on their own, one at the start and one at the end. They do
            // not split the width between them.
            Box {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                ) {
                    // The inner when is an expression over every SubscriptionsType value, so a new
                    // value needs a branch here before the code compiles.
                    val image =
                        when (item.isSelected) {
                            true ->
                                when (item.subscriptionsType) {
                                    SubscriptionsType.NoSubscription -> R.drawable.radio_white
                                    SubscriptionsType.Free -> R.drawable.radio_free
                                    SubscriptionsType.Step -> R.drawable.radio_step
                                    SubscriptionsType.Run -> R.drawable.radio_run
                                    SubscriptionsType.Drive -> R.drawable.radio_drive
                                    SubscriptionsType.Work -> R.drawable.radio_work
                                    SubscriptionsType.Fitness -> R.drawable.radio_fitness
                                    SubscriptionsType.Pro -> R.drawable.radio_pro
                                }
                            // Every unselected item shows the same off icon from the common
                            // module, whatever its subscription type.
                            false -> ooo.just.common.R.drawable.ic_radio_off
                        }
                    Image(
                        painter = painterResource(id = image),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                            .clip(CircleShape),
                    )
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically),
                    ) {
                        Text(
                            text = stringResource(id = item.title),
                            modifier = Modifier
                                .padding(
                                    start = 5.dp,
                                    top = 5.dp,
                                    bottom = 5.dp,
                                ),
                            color = JustTheme.colors.primary,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            top = 5.dp,
                            end = 16.dp,
                            bottom = 5.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Free items hide the price and the currency icon. The struck-through old
                    // price below can still appear for them.
                    if (item.subscriptionsType != SubscriptionsType.Free) {
                        Text(
                            text = item.price,
                            color = JustTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                        // The currency icon is chosen by an exhaustive when over CurrencyType,
                        // drawn at 14dp with a 2dp gap after the price.
                        Image(
                            painter = painterResource(
                                when (item.currencyType) {
                                    CurrencyType.Sap -> ooo.just.common.R.drawable.ic_sap
                                    CurrencyType.Rub -> ooo.just.common.R.drawable.ic_rub
                                    CurrencyType.Usdt -> ooo.just.common.R.drawable.ic_usdt
                                },
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .size(14.dp),
                        )
                    }
                    // The old price shows only when discount is non-empty and sail is non-null. A
                    // discount alone gives the badge but no struck price.
                    if (!item.discount.isNullOrEmpty() && item.sail != null) {
                        Text(
                            text = buildAnnotatedString {
                                // The leading space is added outside the styled span, so the gap
                                // before the old price is not struck through.
                                append(' ')
                                withStyle(
                                    style = SpanStyle(
                                        fontWeight = FontWeight.Normal,
                                        textDecoration = TextDecoration.LineThrough,
                                    ),
                                ) {
                                    // sail is appended inside the LineThrough span with Normal
                                    // weight. The Medium weight set on the Text applies only to
                                    // the leading space.
                                    append(item.sail)
                                }
                            },
                            modifier = Modifier.padding(
                                start = 4.dp,
                            ),
                            color = JustTheme.colors.primary,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            style = justTypography.body2,
                        )
                    }
                }
            }
        }

        // Copying discount into a local val lets the null check smart-cast it to String for the
        // Text below.
        val discount = item.discount
        // The badge is drawn after the card in the same Box, so it is painted on top of the card's
        // top-right corner.
        if (!discount.isNullOrEmpty()) {
            // The outer end padding of 10dp lines the badge up with the card's inset right edge.
            // Clip and background then form the pill, and the inner padding spaces the text inside
            // it.
            Text(
                modifier = Modifier
                    .padding(
                        end = 10.dp,
                    )
                    .align(Alignment.TopEnd)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .background(color = JustTheme.colors.sellers)
                    .padding(
                        start = 8.dp,
                        top = 3.dp,
                        end = 8.dp,
                        bottom = 3.dp,
                    ),
                text = discount,
                color = JustTheme.colors.primary,
                fontSize = 12.sp,
                style = justTypography.body2,
            )
        }
    }
}
