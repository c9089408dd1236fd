/*
 * Draws a subscription purchase chooser in Jetpack Compose: a divider, a selectable row for each
 * entry in chooseItems, a row for each entry in activeItems, and then either an "unavailable"
 * fallback or a gradient buy button. The subscription type that drives the Free title, the button
 * gradient and the button text colour comes from the first item in chooseItems, else the first
 * item in activeItems, else NoSubscription. The composable keeps no state of its own; every click
 * is passed out through the onItemClick, onBuyClick and onCancelClick callbacks. The private
 * previews feed it sample ChooserItem lists that reach each branch.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.controls.button.GradientButton
import ooo.just.composeui.controls.items.IconTextView
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem

/**
 * Has both choose and active items, so the button reads change_the_tariff and the cancel link
 * appears; the Pro type gives the five-stop gradient.
 */
@Preview
@Composable
private fun SubscriptionPayChooserShow(){
    JustTheme {
        SubscriptionPayChooser(
            Modifier,
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    true,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "20",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F
                ),
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.one_month,
                    "199",
                    CurrencyType.Usdt,
                    scheduleType = ScheduleType.Month,
                    sapCost = 1F
                )
            ),
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F
                )
            ),
            {}, {}) {}
    }
}

/**
 * A single Fitness item with an empty price and no active items, so the button reads subscribe,
 * uses the Fitness colours with the theme onPrimary text colour, and shows no cancel link.
 */
@Preview(name = "SubscriptionFreeMonthPayChooser")
@Composable
private fun SubscriptionFreeMonthPayChooserShow() {
    JustTheme {
        SubscriptionPayChooser(
            Modifier,
            listOf(
                ChooserItem(
                    SubscriptionsType.Fitness,
                    false,
                    R.string.free_for_a_month,
                    "",
                    CurrencyType.Usdt,
                                        scheduleType = ScheduleType.Month,
                    sapCost = 1F
                )
            ),
            emptyList(),
            {}, {}) {}
    }
}

/**
 * Pro is taken from the first choose item, so the button gets the multi-colour gradient, and the
 * active item adds the cancel link.
 */
@Preview(name = "SubscriptionSixMonthPayChooser")
@Composable
private fun SubscriptionSixMonthPayChooserShow() {
    JustTheme {
        // sapCost here is 6F + 6F, which gives 12.
        SubscriptionPayChooser(
            Modifier,
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "20",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F + 6F
                )
            ),
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "20",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F
                ),
            ),
            {}, {}) {}
    }
}

/**
 * The choose items mix Pro and Run, but only the first item sets the type, so the button uses the
 * Pro gradient and the Run row has no effect on its colour.
 */
@Preview(name = "SubscriptionExistPayChooser")
@Composable
private fun SubscriptionExistPayChooserShow() {
    JustTheme {
        SubscriptionPayChooser(
            Modifier,
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "20",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F + 6F
                ),
                ChooserItem(
                    SubscriptionsType.Run,
                    false,
                    R.string.three_months,
                    "99",
                    CurrencyType.Usdt,
                    scheduleType = ScheduleType.Month,
                    sapCost = 3F
                )
            ),
            listOf(
                ChooserItem(
                    SubscriptionsType.Pro,
                    false,
                    R.string.six_month,
                    "149",
                    CurrencyType.Usdt,
                    discount = "20%",
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 6F
                ), ChooserItem(
                    SubscriptionsType.Run,
                    false,
                    R.string.three_months,
                    "99",
                    CurrencyType.Usdt,
                    scheduleType = ScheduleType.Month,
                    sapCost = 3F
                )
            ),
            {},
            {}
        ) {}
    }
}

/**
 * Both lists are empty, which sends the composable into the fallback branch.
 */
@Preview(name = "ErrorSubscriptionPayChooser")
@Composable
private fun SubscriptionErrorPayChooserShow() {
    JustTheme {
        SubscriptionPayChooser(
            Modifier,
            emptyList(),
            emptyList(),
            {}, {}) {}
    }
}

/**
 * chooseItems become clickable rows that report their item through onItemClick; activeItems are
 * display-only rows; onBuyClick fires from the gradient button and onCancelClick from the cancel
 * link, and neither can fire when both lists are empty.
 */
@Composable
internal fun SubscriptionPayChooser(
    modifier: Modifier,
    chooseItems: List<ChooserItem>,
    activeItems: List<ChooserItem>,
    onItemClick: (ChooserItem) -> Unit,
    onBuyClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The top padding sits outside the divider, so the line starts 16dp below whatever comes
    // before.
    Column(
        modifier = modifier.padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before height, so the 16dp gap is outside the 1dp height, and background
        // then paints only that 1dp line as a divider.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .height(1.dp)
                .background(JustTheme.colors.text)
        )

        // remember is keyed on both item and onItemClick, so each row keeps the same lambda across
        // recompositions and a new one is built only when its item or the callback changes.
        chooseItems.forEach { item ->
            SelectedSubItem(
                item = item,
                modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                onClick = remember(item, onItemClick) {
                    { onItemClick(item) }
                }
            )
        }

        // Active rows get a no-op click that is remembered once, so tapping them never reaches any
        // callback.
        activeItems.forEach { item ->
            ActiveSubItemShow(
                item = item,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                onClick = remember { { } }
            )
        }

        // For example, if chooseItems is empty and activeItems starts with a Run item, type is
        // Run; only when both lists are empty does it fall back to NoSubscription.
        val type = (chooseItems.firstOrNull()?.subscriptionsType ?: activeItems.firstOrNull()?.subscriptionsType
            ?: SubscriptionsType.NoSubscription)

        // The Free title depends only on the first item that sets the type, so a Free item that is
        // not first does not show it.
        if(type == SubscriptionsType.Free){
            Text(
                text = stringResource(R.string.free_subscription_title),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                color = JustTheme.colors.justGray,
                fontWeight = FontWeight.Medium,
                style = justTypography.body2
            )
        }

        // With both lists empty, the type falls back to NoSubscription, so the Free title above
        // never shows here. Instead the user sees a warning, three inert tariffs with no SAP cost and
        // an inactive button.
        if (chooseItems.isEmpty() && activeItems.isEmpty()) {
            // The warning row uses the shared IconTextItem model, so the icon and text come only
            // from the two resource ids.
            IconTextView(
                iconTextItem = IconTextItem(R.drawable.ic_attention, R.string.services_are_not_available),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            )

            // Placeholder tariffs shown while no subscriptions are available
            listOf(
                ChooserItem(
                    subscriptionsType = SubscriptionsType.Pro,
                    title = R.string.one_year,
                    price = stringResource(R.string.price_is_not_available),
                    currencyType = CurrencyType.Rub,
                    scheduleType = ScheduleType.Year,
                    sapCost = 0F
                ),
                ChooserItem(
                    subscriptionsType = SubscriptionsType.Pro,
                    title = R.string.six_month,
                    price = stringResource(R.string.price_is_not_available),
                    currencyType = CurrencyType.Rub,
                    scheduleType = ScheduleType.SixMonth,
                    sapCost = 0F
                ),
                ChooserItem(
                    subscriptionsType = SubscriptionsType.Pro,
                    title = R.string.one_month,
                    price = stringResource(R.string.price_is_not_available),
                    currencyType = CurrencyType.Rub,
                    scheduleType = ScheduleType.Month,
                    sapCost = 0F
                )
            ).forEach { item ->
                NotActiveSubItem(
                    item = item,
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                    onClick = remember {
                        { }
                    }
                )
            }

            // No click handler is passed here, so onBuyClick cannot be reached while no tariffs
            // are available.
            NotActiveButton(
                text = stringResource(R.string.subscribe),
                modifier = Modifier
            )
        } else {
            // The fixed 65dp height is the only modifier the gradient button receives.
            val height = Modifier.height(65.dp)
            // For example, with one active item the button reads change_the_tariff; with none it
            // reads subscribe.
            val resId = if (activeItems.isEmpty()) R.string.subscribe else R.string.change_the_tariff
            val text = stringResource(resId)
            // The when is used as a value with no else branch, so it must cover every
            // SubscriptionsType, and adding a new type will not compile until it gets colours
            // here. Single-colour types repeat the same colour twice, because the gradient needs
            // at least two stops, and the result is a flat fill.
            val buttonColors = when (type) {
                SubscriptionsType.NoSubscription -> listOf(Color.White, Color.White)
                SubscriptionsType.Free -> listOf(Color(0xFF9B50FB), Color(0xFF9B50FB))
                SubscriptionsType.Step -> listOf(Color(0xFFDB3C59), Color(0xFFDB3C59))
                SubscriptionsType.Run -> listOf(Color(0xFF6CA969), Color(0xFF6CA969))
                SubscriptionsType.Drive -> listOf(Color(0xFF346DD9), Color(0xFF346DD9))
                SubscriptionsType.Work -> listOf(Color(0xFFFDCF03), Color(0xFFFDCF03))
                SubscriptionsType.Fitness -> listOf(Color(0xFFB5E412), Color(0xFFB5E412))
                SubscriptionsType.Pro -> listOf(
                    Color(0xFF4678D1),
                    Color(0xFF4F3DC5),
                    Color(0xFF712EB4),
                    Color(0xFFEA4C9B),
                    Color(0xFFFF8A6F)
                )
            }
            // horizontalGradient spreads the stops evenly across the button width, so Pro gets
            // five equal bands and the others a solid colour.
            val brush = Brush.horizontalGradient(buttonColors)
            // Only Work and Fitness use the theme onPrimary colour for the label; every other
            // type, NoSubscription included, uses primary.
            val onPrimary = if (type == SubscriptionsType.Work || type == SubscriptionsType.Fitness)
                JustTheme.colors.onPrimary else JustTheme.colors.primary
            // Keyed on onBuyClick, so the button keeps the same lambda across recompositions until
            // the caller passes a new callback.
            val onClick = remember(onBuyClick) { { onBuyClick() } }

            GradientButton(
                modifier = height,
                text = text,
                gradient = brush,
                contentColor = onPrimary,
                onClick = onClick
            )

            // The cancel link is shown only when something is already active, and it is wrapped in
            // a remembered clickable keyed on onCancelClick.
            if (activeItems.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.cancel_subscription_title),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(onClick = remember(onCancelClick) { { onCancelClick() } }),
                    color = JustTheme.colors.justGray,
                    fontSize = 16.sp,
                    style = justTypography.body2
                )
            }
        }

        // This fixed 15dp bottom gap is added in both branches, so the chooser always ends with
        // the same space below it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(15.dp))
    }
}
