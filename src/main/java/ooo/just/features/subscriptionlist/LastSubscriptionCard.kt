/*
 * Renders a rounded card for one subscription held in a LastSubscriptionItem. The card shows a
 * logo, an expiry line and a buy button, and a preview feeds it one sample entity per type. Each
 * visual choice is picked by its own `when` over the entity's subscriptionsType: card background,
 * text colour, logo, button gradient and button text colour. Adding a type therefore means
 * revisiting every branch. The logo and gradient `when`s list the types with no `else`, so they
 * stop compiling until the new type is handled. The expiry string is parsed with zoneDateFormat
 * and reformatted with dateFormat during composition. Tapping the button passes the entity to the
 * caller's onClick.
 */
package ooo.just.features.subscriptionlist

import android.data.dateFormat
import android.data.zoneDateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.controls.button.GradientButton
import ooo.just.composeui.items.LastSubscriptionItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * The preview is rendered once per value supplied by SubscriptionParam, so each type's branches
 * can be compared side by side.
 */
@Preview
@Composable
private fun ShowSubscriptionCards(
    @PreviewParameter(SubscriptionParam::class) subscriptionsType: SubscriptionsType,
) {
    JustTheme {
        // The sample entity has blank text fields and one daily cost entry, which the card itself
        // never reads; only subscriptionsType and expirationsDatetime affect what is drawn.
        val item = LastSubscriptionItem(
            subscriptionEntity = SubscriptionEntity(
                id = "",
                subscriptionsType = subscriptionsType,
                currency = CurrencyType.Rub,
                description = "",
                expirationsDatetime = "2030-08-30T14:00Z",
                name = "",
                subscriptionCostEntities = listOf(
                    SubscriptionCostEntity(
                        scheduleType = ScheduleType.Day,
                        cost = 100f,
                        costDiscount = "0",
                        costOld = 150f,
                        costSap = 0f
                    )
                )
            )
        )

        // The empty trailing lambda is onClick, so the button does nothing in the preview.
        LastSubscriptionCard(subscriptionItem = item) {

        }
    }
}

/**
 * The caller's modifier applies only to the outer Card. The 10dp padding and full width are
 * appended after it, so anything the caller chains in runs first.
 */
@Composable
internal fun LastSubscriptionCard(
    modifier: Modifier = Modifier,
    subscriptionItem: LastSubscriptionItem,
    onClick: (SubscriptionEntity) -> Unit,
) {
    Card(
        modifier = modifier
            .padding(10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(25.dp),
        backgroundColor = when (subscriptionItem.subscriptionEntity.subscriptionsType) {
            SubscriptionsType.Free, SubscriptionsType.Pro -> JustTheme.colors.onPrimary
            else -> JustTheme.colors.cardOutline
        },
    ) {
        // Only the expiry Text uses this colour. The button picks its own content colour further
        // down.
        val textColor = when (subscriptionItem.subscriptionEntity.subscriptionsType) {
            SubscriptionsType.Free, SubscriptionsType.Pro -> JustTheme.colors.primary
            else -> JustTheme.colors.onPrimary
        }
        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(
                    id = when (subscriptionItem.subscriptionEntity.subscriptionsType) {
                        SubscriptionsType.NoSubscription -> R.drawable.ic_no_subscription
                        SubscriptionsType.Free -> R.drawable.just_free_logo
                        SubscriptionsType.Pro -> R.drawable.just_pro_logo
                        SubscriptionsType.Drive -> R.drawable.just_drive_logo
                        SubscriptionsType.Work -> R.drawable.just_work_logo
                        SubscriptionsType.Step -> R.drawable.just_step_logo
                        SubscriptionsType.Run -> R.drawable.just_run_logo
                        SubscriptionsType.Fitness -> R.drawable.just_fitness_logo
                    }
                ),
                contentDescription = stringResource(R.string.pro),
                modifier = Modifier.padding(start = 20.dp, top = 23.dp)
            )
            Row(
                modifier = Modifier.padding(top = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_attention),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 20.dp, bottom = 15.dp)
                )
                // A null parse result falls back to an empty string, so the expiry sentence still
                // renders, just with no date filled in. Because the value is not remembered,
                // parsing repeats on every recomposition.
                val expiredOn = zoneDateFormat
                    .parse(subscriptionItem.subscriptionEntity.expirationsDatetime)?.let {
                        dateFormat.format(it)
                    } ?: ""
                Text(
                    text = stringResource(
                        R.string.subscription_expired_on,
                        expiredOn
                    ),
                    modifier = Modifier
                        .padding(start = 20.dp, end = 10.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                    color = textColor,
                    style = justTypography.body2,
                )
            }
            // The button is fixed at 60dp high and sits below the expiry row inside the column's
            // 20dp bottom padding.
            GradientButton(
                modifier = Modifier.height(60.dp),
                text = stringResource(R.string.buy_now),
                gradient = Brush.horizontalGradient(
                    colors = when (subscriptionItem.subscriptionEntity.subscriptionsType) {
                        SubscriptionsType.Step -> listOf(Color(0xFFDB3C59), Color(0xFFDB3C59))
                        SubscriptionsType.Run -> listOf(Color(0xFF6CA969), Color(0xFF6CA969))
                        SubscriptionsType.Drive -> listOf(Color(0xFF346DD9), Color(0xFF346DD9))
                        SubscriptionsType.Work -> listOf(Color(0xFFE59420), Color(0xFFE59420))
                        SubscriptionsType.Fitness -> listOf(Color(0xFFB5E412), Color(0xFFB5E412))
                        SubscriptionsType.Free, SubscriptionsType.NoSubscription -> listOf(
                            Color(
                                0xFFFFFFFF
                            ), Color(0xFFFFFFFF)
                        )

                        SubscriptionsType.Pro -> listOf(
                            Color(0xFF4678D1),
                            Color(0xFF4F3DC5),
                            Color(0xFF712EB4),
                            Color(0xFFEA4C9B),
                            Color(0xFFFF8A6F)
                        )
                    }
                ),
                contentColor = when (subscriptionItem.subscriptionEntity.subscriptionsType) {
                    // Free, Work and Fitness get onPrimary text and all other types get primary.
                    // This set is not the same as the Free/Pro split used for the card background,
                    // so the two `when`s cannot be merged.
                    SubscriptionsType.Free, SubscriptionsType.Work, SubscriptionsType.Fitness -> JustTheme.colors.onPrimary
                    else -> JustTheme.colors.primary
                }
            ) {
                // The callback receives the entity, not the wrapping item, so callers get its id
                // and cost list directly.
                onClick(subscriptionItem.subscriptionEntity)
            }
        }
    }
}
