/*
 * Holds four composable lambdas as fields of one object, so each lambda is created once and reused
 * wherever it is referenced. Two of them build a fresh SubscriptionListView and render its
 * ViewContent from sample subscriptions whose ids and texts are empty strings, each with a single
 * Day cost. One renders the just_play string as a one-line title, and one renders nothing. The two
 * list samples differ in currency, in the isFailedLoaded flag, in the presence of an error and in
 * the snackbar flag, so together they show both states of the list.
 */
package ooo.just.features.subscriptionlist

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.LastSubscriptionItem
import ooo.just.composeui.items.SubscriptionItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType

/**
 * Holds fixed composable lambdas built from hard-coded sample data.
 */
object ComposableSingletonsSubscriptionListViewKt {
    /**
     * One LastSubscriptionItem for Run followed by a SubscriptionItem for every type, so Run
     * appears twice; each cost is Day, 100 and 150. Arguments are subscriptions, isFailedLoaded
     * false, an error and showOcSnackBar true.
     */
    internal val `lambda$2108728273`: @Composable () -> Unit = {
        val view = SubscriptionListView()
        val subscriptionItems = listOf(
            LastSubscriptionItem(
                SubscriptionEntity("", SubscriptionsType.Run, CurrencyType.Rub, "", "", "",
                    listOf(SubscriptionCostEntity(ScheduleType.Day, 100f, "0", 150f, 0f))
                )
            )
        ) + SubscriptionsType.entries.map { type ->
            SubscriptionItem(
                SubscriptionEntity("", type, CurrencyType.Rub, "", "", "",
                    listOf(SubscriptionCostEntity(ScheduleType.Day, 100f, "0", 150f, 0f))
                )
            )
        }
        val listViewModel = SubscriptionListView.ViewModel(subscriptionItems, false, Throwable(" Test "), true)
        view.ViewContent(listViewModel)
    }

    /**
     * A one-line title: the just_play string in the theme's primary color at 20 sp with 0.7 sp
     * letter spacing, cut with an ellipsis when it does not fit.
     */
    internal val `lambda$959222660`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.just_play),
            color = JustTheme.colors.primary,
            fontSize = 20.sp,
            letterSpacing = 0.7.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Renders nothing.
     */
    internal val `lambda$500501821`: @Composable () -> Unit = {}

    /**
     * Every type in Sap currency with isFailedLoaded true, no error and no snackbar.
     */
    internal val `lambda$_340989923`: @Composable () -> Unit = {
        val view = SubscriptionListView()
        val subscriptionItems = SubscriptionsType.entries.map { type ->
            SubscriptionItem(
                SubscriptionEntity("", type, CurrencyType.Sap, "", "", "",
                    listOf(SubscriptionCostEntity(ScheduleType.Day, 100f, "0", 150f, 0f))
                )
            )
        }
        val listViewModel = SubscriptionListView.ViewModel(subscriptionItems, true, null, false)
        view.ViewContent(listViewModel)
    }
}
