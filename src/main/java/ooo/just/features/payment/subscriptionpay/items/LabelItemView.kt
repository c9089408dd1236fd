/*
 * Draws a full-width header 122dp tall. A tappable left-arrow image sits in the top-left corner,
 * and a logo chosen from the given SubscriptionsType is centred below it. The caller supplies the
 * tap action.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.features.payment.subscriptionpay.R as SubscriptionPayR

@Composable
fun LabelItemView(
    modifier: Modifier = Modifier,
    subscriptionsType: SubscriptionsType,
    onClick: () -> Unit = { }
) = Box(
    modifier = modifier
        .height(122.dp)
        .fillMaxWidth(),
    contentAlignment = Alignment.TopStart
) {
    // Padding comes before clickable, so only the icon's own bounds react to taps, not the 10dp
    // and 16dp margins. With the default no-op onClick the arrow still shows but does nothing.
    Image(
        painter = painterResource(R.drawable.ic_arrow_left_white),
        contentDescription = stringResource(R.string.just),
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 10.dp, start = 16.dp)
            .clickable { onClick() }
    )

    // This is an expression with no else branch, so every SubscriptionsType value needs a case
    // here, and a new value won't compile until it gets a logo. The first two logos come from the
    // common resources, the rest from this module's own.
    val icon: Int = when (subscriptionsType) {
        SubscriptionsType.NoSubscription -> R.drawable.ic_no_subscription
        SubscriptionsType.Free -> R.drawable.just_look_logo_white
        SubscriptionsType.Step -> SubscriptionPayR.drawable.logo_step
        SubscriptionsType.Run -> SubscriptionPayR.drawable.logo_run
        SubscriptionsType.Drive -> SubscriptionPayR.drawable.logo_drive
        SubscriptionsType.Work -> SubscriptionPayR.drawable.logo_work
        SubscriptionsType.Fitness -> SubscriptionPayR.drawable.logo_fitness
        SubscriptionsType.Pro -> SubscriptionPayR.drawable.logo_pro
    }

    // The 50dp top and 40dp bottom padding leave the logo at most 122 - 50 - 40 = 32dp of height.
    Image(
        painter = painterResource(icon),
        contentDescription = stringResource(R.string.just),
        modifier = Modifier
            .align(Alignment.Center)
            .padding(top = 50.dp, bottom = 40.dp)
    )
}

/**
 * Previews the header with the Free logo inside the app theme.
 */
@Preview
@Composable
private fun ShowLabelItemView(): Unit = JustTheme {
    LabelItemView(
        subscriptionsType = SubscriptionsType.Free
    )
}
