/*
 * Draws a Compose card that sums up the user's current subscription, plus two previews that feed
 * it sample entities for each type SubscriptionParams supplies. The card is a column: a header row
 * with the tariff icon, an inset divider, an amount row, and then either a renewal date row or a
 * bottom spacer. Exhaustive when expressions over the entity's enums choose the icons and the
 * period label. The renewal row appears only when nextPaymentDate formats to a non-empty string.
 * The composable holds no state; it recomposes from the passed entity and reports taps only
 * through onClick.
 */
package ooo.just.features.currentsubscription.items

import android.data.dateFormat
import android.data.zoneDateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.toStringWithFraction
import ooo.just.common.R
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Preview with an empty nextPaymentDate, so the renewal row is hidden. 200f in rubles renders as
 * "200".
 */
@Composable
@Preview
private fun ShowCurrentSubscriptionCard(@PreviewParameter(SubscriptionParams::class) type: SubscriptionsType) {
    // Rendered inside JustTheme, whose JustTheme.colors the card reads for every color it uses.
    JustTheme {
        CurrentSubscriptionCard(
            userSubscriptionEntity = UserSubscriptionEntity(
                id = "",
                subscriptionsType = type,
                currency = CurrencyType.Rub,
                scheduleType = ScheduleType.Month,
                paidAmount = 200f,
                nextPaymentDate = "",
                lastPaymentErrorDetails = ""
            ),
            onClick = { },
        )
    }
}


/**
 * Same preview in Usdt with a fractional amount, so the toStringWithFraction branch is exercised
 * instead of truncation.
 */
@Composable
@Preview
private fun ShowCurrentSubscriptionCardUsd(@PreviewParameter(SubscriptionParams::class) type: SubscriptionsType) {
    // Runs once per SubscriptionParams value, like the ruble preview, but shows the Usdt icon and
    // takes the fractional amount branch.
    JustTheme {
        CurrentSubscriptionCard(
            userSubscriptionEntity = UserSubscriptionEntity(
                id = "",
                subscriptionsType = type,
                currency = CurrencyType.Usdt,
                scheduleType = ScheduleType.Month,
                paidAmount = 20.567f,
                nextPaymentDate = "",
                lastPaymentErrorDetails = ""
            ),
            onClick = { },
        )
    }
}


/**
 * Card showing the user's tariff icon, the paid amount with currency and billing period, and the
 * next renewal date when one is set. The whole card invokes onClick.
 */
@Composable
fun CurrentSubscriptionCard(
    modifier: Modifier = Modifier,
    userSubscriptionEntity: UserSubscriptionEntity,
    onClick: () -> Unit,
) {
    // The 10dp padding comes before clickable, so taps in that outer margin do not reach onClick.
    // height(IntrinsicSize.Min) sizes the card to its content's minimum intrinsic height.
    Card(
        modifier = modifier
            .padding(10.dp)
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            )
            .height(IntrinsicSize.Min),
        shape = RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.onPrimary
    ) {
        Column(
            Modifier.background(JustTheme.colors.primary)
        ) {
            // SpaceBetween places the label at the start and the tariff icon at the far end of the
            // row.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.your_tariff),
                    color = JustTheme.colors.onPrimary,
                    letterSpacing = 0.7.sp,
                    style = justTypography.body2,
                )
                Image(
                    painter = painterResource(
                        when (userSubscriptionEntity.subscriptionsType) {
                            SubscriptionsType.Free -> R.drawable.ic_look
                            SubscriptionsType.Step -> R.drawable.ic_step
                            SubscriptionsType.Run -> R.drawable.ic_run
                            SubscriptionsType.Drive -> R.drawable.ic_drive
                            SubscriptionsType.Work -> R.drawable.ic_work
                            SubscriptionsType.Fitness -> R.drawable.ic_fitness
                            SubscriptionsType.Pro -> R.drawable.ic_pro
                            SubscriptionsType.NoSubscription -> R.drawable.ic_no_subscription
                        }),
                    contentDescription = stringResource(id = R.string.pro)
                )
            }
            // A 1dp divider inset 16dp on each side. Padding comes before background, so the gray
            // fills only the inset width.
            Spacer(
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(JustTheme.colors.buttonGray))

            // Unlike the header row, this row has no bottom padding. The space under it comes from
            // whichever block follows, either the renewal row or the spacer.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_subscription_control),
                    contentDescription = stringResource(id = R.string.pro),
                    modifier = Modifier.padding(end = 8.dp)
                )
                // Only Usdt keeps the fractional part. Other currencies are truncated toward zero
                // by toInt(), so 199.9f shows as "199".
                Text(
                    text = if (userSubscriptionEntity.currency == CurrencyType.Usdt) {
                        userSubscriptionEntity.paidAmount.toStringWithFraction()

                    } else {
                        userSubscriptionEntity.paidAmount.toInt().toString()
                    },
                    color = JustTheme.colors.onPrimary,
                    fontSize = 12.sp,
                    style = justTypography.body2,
                )

                Image(
                    painter = painterResource(id = when (userSubscriptionEntity.currency) {
                        CurrencyType.Sap -> R.drawable.ic_sap
                        CurrencyType.Rub -> R.drawable.ic_rub
                        CurrencyType.Usdt -> R.drawable.ic_usdt
                    }),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                        .size(12.dp),
                    colorFilter = ColorFilter.tint(JustTheme.colors.onPrimary)
                )
                Text(
                    text = when (userSubscriptionEntity.scheduleType) {
                        ScheduleType.Day -> stringResource(id = R.string.per_day)
                        ScheduleType.TwoDays -> stringResource(id = R.string.per_two_days)
                        ScheduleType.ThreeDays -> stringResource(id = R.string.per_three_days)
                        ScheduleType.Month -> stringResource(id = R.string.per_month_s)
                        ScheduleType.Week -> stringResource(id = R.string.per_week)
                        ScheduleType.TheeMonth -> stringResource(id = R.string.in_three_month)
                        ScheduleType.SixMonth -> stringResource(id = R.string.in_six_months)
                        ScheduleType.Year -> stringResource(id = R.string.per_year)
                    },
                    color = JustTheme.colors.onPrimary,
                    fontSize = 12.sp,
                    letterSpacing = 0.7.sp
                )
            }

            // An empty nextPaymentDate skips parsing and yields "", which hides the renewal row
            // below. Otherwise the value goes through getCurrentOffsetDateTime and is re-parsed
            // with zoneDateFormat before dateFormat renders it. A null from either step also ends
            // as "".
            val nextPaymentDateString = (
                if (userSubscriptionEntity.nextPaymentDate.isEmpty()) {
                    null
                } else {
                    // This parse runs during composition, again on every recomposition, because
                    // the result is not remembered. The stored string goes through
                    // getCurrentOffsetDateTime first, and its toString output is what
                    // zoneDateFormat reads.
                    zoneDateFormat.parse(
                        getCurrentOffsetDateTime(
                            userSubscriptionEntity.nextPaymentDate
                        ).toString()
                    )
                }
            ).let { if (it == null) "" else dateFormat.format(it) ?: "" }

            // The renewal row is shown only when a formatted date was produced.
            if (nextPaymentDateString.isNotEmpty()) {
                // Padding on all four sides, so this row also gives the card its bottom margin,
                // matching the spacer used when no date is shown.
                Row(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_calendar),
                        contentDescription = stringResource(id = R.string.renewed_on),
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.renewed_on, nextPaymentDateString),
                        color = JustTheme.colors.onPrimary,
                        fontSize = 12.sp,
                        letterSpacing = 0.7.sp

                    )
                }
            } else {
                // Stands in for the renewal row so the card keeps a 16dp bottom margin under the
                // amount row, whose own padding has no bottom side.
                Spacer(Modifier.fillMaxWidth().padding(bottom = 16.dp))
            }
        }
    }
}
