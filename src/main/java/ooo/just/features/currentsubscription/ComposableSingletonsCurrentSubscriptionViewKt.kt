/*
 * Holds four fixed composable lambdas as static fields, so callers reuse the same instances
 * instead of building new ones. Two of them render CurrentSubscriptionView with a hand-built
 * ViewModel: one has a filled item list, and the other has an empty, failed, offline state. A
 * third draws the subscription terms title on one line, and the last draws nothing. None of them
 * take parameters, so each one renders from its own fixed values plus theme and resources.
 */
package ooo.just.features.currentsubscription

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.ChangeSubscriptionItem
import ooo.just.composeui.items.SubscriptionLabelCardItem
import ooo.just.composeui.items.TariffItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ComposeItem

@Suppress("ClassName")
internal object ComposableSingletonsCurrentSubscriptionViewKt {
    /**
     * Loaded state with three rows in order: label card, tariff and change-subscription. The
     * tariff carries a Pro, monthly, rouble entry with paidAmount 200. error is non-null while
     * isFailedLoaded stays false and the connection-loss flag is off.
     */
    @JvmField
    internal val lambda_1: @Composable () -> Unit = {
        CurrentSubscriptionView().ViewContent(
            CurrentSubscriptionView.ViewModel(
                items = listOf<ComposeItem>(
                    SubscriptionLabelCardItem,
                    TariffItem(
                        userSubscriptionEntity = UserSubscriptionEntity(
                            id = "",
                            subscriptionsType = SubscriptionsType.Pro,
                            currency = CurrencyType.Rub,
                            scheduleType = ScheduleType.Month,
                            paidAmount = 200f,
                            nextPaymentDate =
                            "2003-03-03T00:00:00Z",
                            lastPaymentErrorDetails = "",
                        ),
                    ),

                    ChangeSubscriptionItem),
                showInternetConnectionLoss = false,
                error = Throwable(" Test "),
                isFailedLoaded = false,
            ),
        )
    }

    /**
     * Failure state with no items, the reverse of lambda_1 on every flag: isFailedLoaded is true,
     * error is null and showInternetConnectionLoss is true.
     */
    @JvmField
    internal val lambda_2: @Composable () -> Unit = {
        CurrentSubscriptionView().ViewContent(
            CurrentSubscriptionView.ViewModel(
                items = emptyList(),
                isFailedLoaded = true,
                error = null,
                showInternetConnectionLoss = true,
            ),
        )
    }

    /**
     * Explicit color and fontSize take precedence over the matching values in body1. Text longer
     * than one line is cut with an ellipsis.
     */
    @JvmField
    internal val lambda_3: @Composable () -> Unit = {
        Text(
            stringResource(R.string.subscription_terms),
            color = JustTheme.colors.primary,
            fontSize = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = justTypography.body1,
        )
    }

    /**
     * Empty slot that emits no UI.
     */
    @JvmField
    internal val lambda_4: @Composable () -> Unit = {}
}
