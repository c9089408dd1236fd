/*
 * Supplies ready-made composable lambdas for the subscription payment screen. Four of them build a
 * SubscriptionPayView, fill a SubscriptionPayView.ViewModel with fixed sample data and call
 * ShowContent; one draws nothing; three lay out a titled message block. In the four previews data
 * flows inward: ChooserItem lists are wrapped in a SubscriptionPayItem at the end of a ComposeItem
 * feature list, and that list, a second ChooserItem list, SubscriptionsType.Drive, 300f, four
 * Booleans, null and false go positionally into the ViewModel. No state is shared between lambdas;
 * each preview makes its own view on every composition, and the message blocks read only string
 * resources and JustTheme colors.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.items.SubscriptionPayItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem

/**
 * Each lambda is a val on this object, so it is built once, when the object is first accessed, and
 * every later read returns that same instance instead of a new closure. The previews differ only
 * in data. The first has six IconTextItem rows, four ChooserItem buttons and an empty second list.
 * The others have three rows, two buttons and one extra ChooserItem. The first two pass four false
 * Booleans; the last two pass true,true,false,false and true,false,false,true. In every buttons
 * list only the first ChooserItem passes true as its second argument. Prices are preformatted
 * strings such as "4 999" and are never parsed here.
 */
object ComposableSingletonsSubscriptionPayViewKt {
  // Preview: full feature list with four payment options and no separate buttons
  internal val `lambda$-61858234`: @Composable () -> Unit = {
                val view = SubscriptionPayView()
                val buttons = listOf(
                    ChooserItem(
                        SubscriptionsType.Step, true,
                        R.string.one_year, price = "4 999", currencyType = CurrencyType.Rub,
                        scheduleType = ScheduleType.Year, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.six_month, price = "2 999", currencyType = CurrencyType.Sap,
                        scheduleType = ScheduleType.SixMonth, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.one_month, price = "999", currencyType = CurrencyType.Usdt,
                        scheduleType = ScheduleType.Month, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.two_days, price = "200", currencyType = CurrencyType.Rub,
                        scheduleType = ScheduleType.SixMonth, sapCost = 0f),
                )
                val features = listOf<ComposeItem>(
                    SubscriptionLabel(SubscriptionsType.Free),
                    IconTextItem(R.drawable.ic_twig_white,
                        R.string.feature_sportsmen_mining),
                    IconTextItem(R.drawable.ic_x3,
                        R.string.feature_x3),
                    IconTextItem(R.drawable.ic_pro,
                        R.string.feature_sportsmen_search),
                    IconTextItem(R.drawable.ic_chat,
                        R.string.feature_sportsmen_communicate),
                    IconTextItem(R.drawable.ic_top,
                        R.string.feature_sportsmen_top_search),
                    IconTextItem(R.drawable.ic_cup_big,
                        R.string.feature_free_tournament,
                        isLast = true),
                    SubscriptionPayItem(
                        subscriptionsType = SubscriptionsType.Step,
                        subscriptionsList = buttons,
                    )
                )

                val model = SubscriptionPayView.ViewModel(
                    features,
                    emptyList(),
                    SubscriptionsType.Drive,
                    300f,
                    false, false, false, false,
                    null,
                    false
                )

                view.ShowContent(model)
  }

  // Preview: short feature list with one extra button
  internal val `lambda$1004962009`: @Composable () -> Unit = {
                val view = SubscriptionPayView()
                val buttons = listOf(
                    ChooserItem(
                        SubscriptionsType.Step, true,
                        R.string.one_year, price = "4 999", currencyType = CurrencyType.Rub,
                        scheduleType = ScheduleType.Year, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.six_month, price = "2 999", currencyType = CurrencyType.Sap,
                        scheduleType = ScheduleType.SixMonth, sapCost = 0f),
                )
                val features = listOf<ComposeItem>(
                    SubscriptionLabel(SubscriptionsType.Free),
                    IconTextItem(R.drawable.ic_pro,
                        R.string.feature_sportsmen_search),
                    IconTextItem(R.drawable.ic_chat,
                        R.string.feature_sportsmen_communicate),
                    IconTextItem(R.drawable.ic_top,
                        R.string.feature_sportsmen_top_search, isLast = true),
                    SubscriptionPayItem(
                        subscriptionsType = SubscriptionsType.Step,
                        subscriptionsList = buttons,
                    )
                )
                val model = SubscriptionPayView.ViewModel(
                    features,
                    listOf(
                        ChooserItem(
                            SubscriptionsType.Step, false,
                            R.string.one_month, price = "999",
                            currencyType = CurrencyType.Rub,
                            scheduleType = ScheduleType.Month, sapCost = 0f)
                    ),
                    SubscriptionsType.Drive,
                    300f,
                    false, false, false, false,
                    null,
                    false
                )

                view.ShowContent(model)
  }

  // Preview: error message and amount to pay shown
  internal val `lambda$-822675768`: @Composable () -> Unit = {
                val view = SubscriptionPayView()
                val buttons = listOf(
                    ChooserItem(
                        SubscriptionsType.Step, true,
                        R.string.one_year, price = "4 999", currencyType = CurrencyType.Rub,
                        scheduleType = ScheduleType.Year, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.six_month, price = "2 999", currencyType = CurrencyType.Usdt,
                        scheduleType = ScheduleType.SixMonth, sapCost = 0f),
                )
                val features = listOf<ComposeItem>(
                    SubscriptionLabel(SubscriptionsType.Free),
                    IconTextItem(R.drawable.ic_pro,
                        R.string.feature_sportsmen_search),
                    IconTextItem(R.drawable.ic_chat,
                        R.string.feature_sportsmen_communicate),
                    IconTextItem(R.drawable.ic_top,
                        R.string.feature_sportsmen_top_search, isLast = true),
                    SubscriptionPayItem(
                        subscriptionsType = SubscriptionsType.Step,
                        subscriptionsList = buttons,
                    )
                )
                val model = SubscriptionPayView.ViewModel(
                    features,
                    listOf(
                        ChooserItem(
                            SubscriptionsType.Step, false,
                            R.string.one_month, price = "999",
                            currencyType = CurrencyType.Rub,
                            scheduleType = ScheduleType.Month, sapCost = 0f)
                    ),
                    SubscriptionsType.Drive,
                    300f,
                    true, true, false, false,
                    null,
                    false
                )
                view.ShowContent(model)
  }

  // Preview: error message and cancel subscription shown
  internal val `lambda$-1048422121`: @Composable () -> Unit = {
                val view = SubscriptionPayView()
                val buttons = listOf(
                    ChooserItem(
                        SubscriptionsType.Step, true,
                        R.string.one_year, price = "4 999", currencyType = CurrencyType.Rub,
                        scheduleType = ScheduleType.Year, sapCost = 0f),
                    ChooserItem(
                        SubscriptionsType.Step, false,
                        R.string.six_month, price = "2 999", currencyType = CurrencyType.Sap,
                        scheduleType = ScheduleType.SixMonth, sapCost = 0f),
                )
                val features = listOf<ComposeItem>(
                    SubscriptionLabel(SubscriptionsType.Free),
                    IconTextItem(R.drawable.ic_pro,
                        R.string.feature_sportsmen_search),
                    IconTextItem(R.drawable.ic_chat,
                        R.string.feature_sportsmen_communicate),
                    IconTextItem(R.drawable.ic_top,
                        R.string.feature_sportsmen_top_search, isLast = true),
                    SubscriptionPayItem(
                        subscriptionsType = SubscriptionsType.Step,
                        subscriptionsList = buttons,
                    )
                )
                val model = SubscriptionPayView.ViewModel(
                    features,
                    listOf(
                        ChooserItem(
                            SubscriptionsType.Step, false,
                            R.string.one_month, price = "999",
                            currencyType = CurrencyType.Rub,
                            scheduleType = ScheduleType.Month, sapCost = 0f)
                    ),
                    SubscriptionsType.Drive,
                    300f,
                    true, false, false, true,
                    null,
                    false
                )
                view.ShowContent(model)
  }

  internal val `lambda$-1446300068`: @Composable () -> Unit = {
  }

  // Attention dialog content
  internal val `lambda$-2074355517`: @Composable () -> Unit = {
                Column {
                    // Title line of the attention block. The explicit 16.sp fontSize and
                    // FontWeight.Bold take precedence over the matching values in
                    // justTypography.body2, so only the other attributes of body2 apply here.
                    // Editing body2 will therefore not change this line's size or weight. The bare
                    // Modifier adds no padding, so the title sits at the very top of the Column.
                    Text(
                        text = stringResource(R.string.attention),
                        modifier = Modifier,
                        color = JustTheme.colors.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        style = justTypography.body2
                    )
                    // Description under the title. With no fontSize or fontWeight given, it uses
                    // body2 unchanged, which keeps it lighter than the title. The 4.dp top padding
                    // is the only gap between the two lines, because a plain Column adds no
                    // spacing between children. Both lines use JustTheme.colors.onPrimary, which
                    // in Material naming is the color for content drawn on the primary color.
                    Text(
                        text = stringResource(R.string.all_amount_pay),
                        modifier = Modifier.padding(top = 4.dp),
                        color = JustTheme.colors.onPrimary,
                        style = justTypography.body2
                    )
                }
  }

  // Insufficient balance dialog content
  internal val `lambda$176193672`: @Composable () -> Unit = {
                Column {
                    // Same title treatment as the attention block, with 16.sp bold layered over
                    // body2, but the text comes from R.string.insufficient_sap. This Column keeps
                    // the default start alignment, so the title and the description below share a
                    // left edge rather than being centered.
                    Text(
                        text = stringResource(R.string.insufficient_sap),
                        modifier = Modifier,
                        color = JustTheme.colors.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        style = justTypography.body2
                    )
                    // Explanation line for the insufficient balance case. Only its own 4.dp top
                    // padding separates it from the title. Removing that padding would make the
                    // two lines touch, since Column inserts no space of its own.
                    Text(
                        text = stringResource(R.string.insufficient_sap_description),
                        modifier = Modifier.padding(top = 4.dp),
                        color = JustTheme.colors.onPrimary,
                        style = justTypography.body2
                    )
                }
  }

  // Cancel subscription dialog content
  internal val `lambda$251633880`: @Composable () -> Unit = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Unlike the other two message blocks, this Column passes
                    // Alignment.CenterHorizontally, so each child is placed in the middle of the
                    // Column's width. The title keeps the same 16.sp bold override on body2, so
                    // the three blocks look alike apart from this centering.
                    Text(
                        text = stringResource(R.string.cancel_subscription),
                        modifier = Modifier,
                        color = JustTheme.colors.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        style = justTypography.body2
                    )
                    // Centering positions the Text node as a whole but does not set textAlign. If
                    // cancel_subscription_text wraps onto several lines, those lines stay
                    // start-aligned inside the Text's own bounds. The 4.dp top padding gives the
                    // same title-to-text gap as the other two blocks.
                    Text(
                        text = stringResource(R.string.cancel_subscription_text),
                        modifier = Modifier.padding(top = 4.dp),
                        color = JustTheme.colors.onPrimary,
                        style = justTypography.body2
                    )
                }
  }
}
