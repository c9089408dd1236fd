/*
 * Draws one subscription offer as a rounded Material card, with two previews that feed it sample
 * entities in rubles and in Usdt. Each visual choice comes from the entity's subscriptionsType
 * through exhaustive `when` expressions: background art, logo, slogan, description, text and badge
 * colors, the badge itself and the button gradient. The shown price comes only from the first
 * weekly cost entry, formatted according to the entity's currency. Tapping the button hands the
 * wrapped SubscriptionEntity back through the caller's onClick, so the card holds no state of its
 * own.
 */
package ooo.just.features.subscriptionlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.DecimalFormat

import ooo.just.composeui.controls.button.GradientButton
import ooo.just.composeui.items.SubscriptionItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.SubscriptionsType.Drive
import ooo.just.domain.common.billing.SubscriptionsType.Fitness
import ooo.just.domain.common.billing.SubscriptionsType.Free
import ooo.just.domain.common.billing.SubscriptionsType.NoSubscription
import ooo.just.domain.common.billing.SubscriptionsType.Pro
import ooo.just.domain.common.billing.SubscriptionsType.Run
import ooo.just.domain.common.billing.SubscriptionsType.Step
import ooo.just.domain.common.billing.SubscriptionsType.Work
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.features.payment.subscriptionlist.R
import ooo.just.common.R as CommonR

import kotlinx.toStringWithFraction

/**
 * Preview that renders one card per SubscriptionsType supplied by SubscriptionParams, in rubles
 * with a weekly cost of 100.6, so it goes through the grouped whole-number DecimalFormat path and
 * shows "101".
 */
@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ShowSubscriptionCard(
    @PreviewParameter(SubscriptionParams::class)
    type: SubscriptionsType,
) {
    JustTheme {
        // Only subscriptionsType, currency and the Week cost entry are read by SubscriptionCard,
        // so the remaining fields can stay empty; costDiscount, costOld and costSap never reach
        // the screen.
        val item = SubscriptionItem(
            SubscriptionEntity(
                id = "",
                subscriptionsType = type,
                currency = CurrencyType.Rub,
                name = "",
                expirationsDatetime = "",
                description = "",
                subscriptionCostEntities = listOf(
                    SubscriptionCostEntity(
                        scheduleType = ScheduleType.Week,
                        cost = 100.6f,
                        costDiscount = "0",
                        costOld = 150f,
                        costSap = 0f
                    )
                )
            )
        )
        // The empty trailing lambda is onClick, so tapping the button in the preview does nothing.
        SubscriptionCard(subscriptionItem = item) {

        }
    }
}

/**
 * Same preview with currency Usdt, so the weekly cost 100.567 is formatted by toStringWithFraction
 * instead of the "#,###" pattern.
 */
@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ShowSubscriptionCardUsd(
    @PreviewParameter(SubscriptionParams::class)
    type: SubscriptionsType,
) {
    JustTheme {
        val item = SubscriptionItem(
            SubscriptionEntity(
                id = "",
                subscriptionsType = type,
                currency = CurrencyType.Usdt,
                name = "",
                expirationsDatetime = "",
                description = "",
                subscriptionCostEntities = listOf(
                    SubscriptionCostEntity(
                        scheduleType = ScheduleType.Week,
                        cost = 100.567f,
                        costDiscount = "0",
                        costOld = 150f,
                        costSap = 0f
                    )
                )
            )
        )
        SubscriptionCard(subscriptionItem = item) {

        }
    }
}

/**
 * Stateless card for one subscription: the entity's type picks every image, text and color, and
 * onClick receives subscriptionItem.subscriptionEntity when the subscribe button is tapped.
 */
@Composable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    subscriptionItem: SubscriptionItem,
    onClick: (SubscriptionEntity) -> Unit
) {
    // Pattern "#,###" groups digits and keeps no fraction digits, with the default HALF_EVEN
    // rounding, so 100.6 becomes "101"; the grouping separator follows the default locale. The
    // formatter is created again on every recomposition.
    val price = DecimalFormat("#,###")
    // Types that get no payment badge in the top-right corner.
    val excludes = setOf(NoSubscription, Free)
    Card(
        modifier = modifier
            .padding(10.dp)
            .height(350.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        shape = RoundedCornerShape(30.dp),
        backgroundColor = JustTheme.colors.onPrimary,
        content = {
            val subscriptionsType = subscriptionItem.subscriptionEntity.subscriptionsType
            val (
                color, colorBadge
            ) = when (subscriptionsType) {
                // color is the text color and colorBadge the badge background; Drive and Pro swap
                // primary and onPrimary relative to every other type, so badge text always
                // contrasts with the badge behind it.
                Drive, Pro -> JustTheme.colors.primary to JustTheme.colors.onPrimary
                else -> JustTheme.colors.onPrimary to JustTheme.colors.primary
            }
            Box(contentAlignment = Alignment.TopStart) {
                // Drawn first in the Box, so the badge, texts and button paint over it. FillHeight
                // scales the art to the card's height, so its width follows the drawable's aspect
                // ratio. Because each `when` here is an expression over every SubscriptionsType,
                // adding a new type fails compilation until this branch and every later one covers
                // it.
                Image(
                    painter = painterResource(
                        id = when (subscriptionsType) {
                            NoSubscription -> R.drawable.free
                            Free -> R.drawable.look
                            Drive -> R.drawable.drive
                            Pro -> R.drawable.pro
                            Step -> R.drawable.step
                            Run -> R.drawable.run
                            Work -> R.drawable.work
                            Fitness -> R.drawable.fitness
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillHeight
                )
                // The badge appears only for types outside excludes, that is, for every type
                // except NoSubscription and Free.
                if (subscriptionsType !in excludes) {
                    // Padding before clip places the badge 20 dp from the top and 24 dp from the
                    // right edge; the inner 4 dp padding after background is the space between the
                    // badge edge and its content.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                start = 0.dp,
                                top = 20.dp,
                                end = 24.dp,
                                bottom = 0.dp
                            )
                            .clip(RoundedCornerShape(15.dp))
                            .background(colorBadge)
                            .padding(4.dp)
                    ) {
                        // Uses color, not colorBadge, so the label stays readable against the
                        // badge background chosen above.
                        Text(
                            text = stringResource(id = CommonR.string.payment_s),
                            color = color,
                            lineHeight = 14.sp,
                            style = justTypography.body2
                        )
                        // This icon carries a contentDescription, while the background art passes
                        // null and is skipped by accessibility services.
                        Image(
                            painter = painterResource(id = CommonR.drawable.ic_sap_sail),
                            contentDescription = stringResource(id = CommonR.string.payment),
                            modifier = Modifier.padding(
                                start = 6.dp
                            )
                        )
                    }
                }
                // Header column pinned to the top-left corner over the background art.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                ) {
                    Image(
                        painter = painterResource(
                            id = when (subscriptionsType) {
                                Drive -> CommonR.drawable.just_drive_logo
                                Pro -> CommonR.drawable.just_pro_logo
                                NoSubscription -> CommonR.drawable.ic_no_subscription
                                Free -> CommonR.drawable.just_look_logo
                                Step -> CommonR.drawable.just_step_logo
                                Run -> CommonR.drawable.just_run_logo
                                Work -> CommonR.drawable.just_work_logo
                                Fitness -> CommonR.drawable.just_fitness_logo
                            }
                        ),
                        contentDescription = stringResource(id = CommonR.string.pro),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 23.dp
                            ),
                    )
                    // Slogan is capped at 65% of the width, and the description below at 55%,
                    // which keeps both texts off the right side where the badge sits. Free and
                    // NoSubscription share the same slogan.
                    Text(
                        text = stringResource(
                            id = when (subscriptionsType) {
                                Drive -> CommonR.string.sub_drive_slogan
                                Pro -> CommonR.string.sub_pro_slogan
                                Free, NoSubscription -> CommonR.string.sub_free_slogan
                                Step -> CommonR.string.sub_step_slogan
                                Run -> CommonR.string.sub_run_slogan
                                Work -> CommonR.string.sub_work_slogan
                                Fitness -> CommonR.string.sub_fitness_slogan
                            }
                        ),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 20.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                            .fillMaxWidth(0.65f),
                        color = color,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 18.sp,
                        style = justTypography.body1
                    )
                    // Free and NoSubscription also share the description string; every other type
                    // has its own.
                    Text(
                        text = stringResource(
                            id = when (subscriptionsType) {
                                Drive -> CommonR.string.sub_drive
                                Pro -> CommonR.string.sub_pro
                                Free, NoSubscription -> CommonR.string.sub_free
                                Step -> CommonR.string.sub_step
                                Run -> CommonR.string.sub_run
                                Work -> CommonR.string.sub_work
                                Fitness -> CommonR.string.sub_fitness
                            }
                        ),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 6.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                            .fillMaxWidth(0.55f),
                        color = color,
                        lineHeight = 18.sp,
                        style = justTypography.body2
                    )
                }
                // Only Usdt takes the fractional format; every other currency goes through the
                // "#,###" formatter.
                val isUsd = subscriptionItem.subscriptionEntity.currency == CurrencyType.Usdt
                // Takes the cost of the first entry whose scheduleType is Week, ignoring any
                // others. With no such entry or an empty list the chain yields null, because
                // `.let` is called without a safe call and the lambda handles null through `it?.`.
                val priceFormatted = subscriptionItem
                    .subscriptionEntity
                    .subscriptionCostEntities
                    .firstOrNull { it.scheduleType == ScheduleType.Week }
                    ?.cost
                    .let {
                        // A Float cost is widened to Double before DecimalFormat sees it. For
                        // example, 100.6f is formatted as "101".
                        if (isUsd) it?.toStringWithFraction()
                        else it?.let { cost -> price.format(cost.toDouble()) }
                    }
                // Price line and button sit together at the bottom-left, 10 dp above the card's
                // bottom edge.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = 10.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                bottom = 16.dp
                            )
                    ) {
                        // Free shows the empty-string resource. Every other type, NoSubscription
                        // included, fills a per-day format string chosen by currency, passing ""
                        // when no weekly price was found.
                        Text(
                            text = when (subscriptionsType) {
                                Free -> stringResource(id = CommonR.string.empty_string)
                                else -> stringResource(
                                    id = if (isUsd) CommonR.string.from_per_day_usd
                                    else CommonR.string.from_per_day,
                                    priceFormatted ?: ""
                                )
                            },
                            color = color,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            style = justTypography.body2
                        )
                    }
                    // Gradient stops for the subscribe button. Pro blends five colors, while every
                    // other type repeats one color twice, which gives a flat fill while still
                    // handing the gradient the two colors it needs.
                    val colors = when (subscriptionsType) {
                        Drive -> listOf(
                            Color(0xFF346DD9),
                            Color(0xFF346DD9)
                        )

                        Pro -> listOf(
                            Color(0xFF4678D1),
                            Color(0xFF4F3DC5),
                            Color(0xFF712EB4),
                            Color(0xFFEA4C9B),
                            Color(0xFFFF8A6F)
                        )

                        NoSubscription -> listOf(
                            Color(0xFFFFFFFF),
                            Color(0xFFFFFFFF)
                        )

                        Free -> listOf(
                            Color(0xFF9B50FB),
                            Color(0xFF9B50FB)
                        )

                        Step -> listOf(
                            Color(0xFFDB3C59),
                            Color(0xFFDB3C59)
                        )

                        Run -> listOf(
                            Color(0xFF6CA969),
                            Color(0xFF6CA969)
                        )

                        Work -> listOf(
                            Color(0xFFFDCF03),
                            Color(0xFFFDCF03)
                        )

                        Fitness -> listOf(
                            Color(0xFFB5E412),
                            Color(0xFFB5E412)
                        )
                    }
                    // Fixed at 70 dp tall. The button forwards the whole entity, not just its
                    // type, so the caller can act on its id and costs.
                    GradientButton(
                        modifier = Modifier.height(70.dp),
                        text = stringResource(id = CommonR.string.subscribe),
                        fontStyle = FontStyle.Normal,
                        onClick = {
                            onClick(subscriptionItem.subscriptionEntity)
                        },
                        contentColor = when (subscriptionsType) {
                            // Work and Fitness use onPrimary for the button text against their
                            // gradients; every other type uses primary.
                            Work, Fitness -> JustTheme.colors.onPrimary
                            else -> JustTheme.colors.primary
                        },
                        gradient = Brush.horizontalGradient(
                            colors = colors
                        )
                    )
                }
            }
        }
    )
}
