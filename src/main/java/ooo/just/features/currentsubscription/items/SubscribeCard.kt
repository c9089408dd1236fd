/*
 * Builds a rounded subscription card whose column stacks a logo, an explanatory text and a
 * gradient button from top to bottom. The caller's onClick reaches only the button, so the rest of
 * the card does not respond to taps. The preview below renders the card inside JustTheme with an
 * empty click handler.
 */
package ooo.just.features.currentsubscription.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.controls.button.GradientButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Composable
internal fun SubscribeCard(
    modifier: Modifier = Modifier, onClick: () -> Unit,
) {
    // The padding comes before fillMaxWidth, so it acts as an outer margin outside the rounded
    // shape, and IntrinsicSize.Min keeps the card only as tall as its content needs.
    Card(
        modifier = modifier
            .padding(10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        shape = RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.onPrimary,
    ) {
        // The column paints primary over the card's onPrimary background, and the text and button
        // content then use the opposite color of this pair, so they contrast with whatever they
        // sit on.
        Column(
            modifier = Modifier
                .background(color = JustTheme.colors.primary)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp),
                painter = painterResource(id = R.drawable.just_plus_black),
                contentDescription = stringResource(id = R.string.pro),
            )
            // fillMaxWidth makes this text as wide as the card allows, which also widens the
            // column and its primary background to the card's full width.
            Text(
                modifier = Modifier
                    .padding(start = 20.dp, end = 10.dp, top = 16.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                color = JustTheme.colors.onPrimary,
                text = stringResource(id = R.string.pay_subscribe_text),
                style = justTypography.body2,
            )
            // horizontalGradient spreads the five color stops evenly from the button's left edge
            // to its right edge, and the lambda forwards each click to the caller's onClick.
            GradientButton(
                modifier = Modifier
                    .height(60.dp),
                text = stringResource(id = R.string.select_a_pass),
                gradient = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF4678D1),
                        Color(0xFF4F3DC5),
                        Color(0xFF712EB4),
                        Color(0xFFEA4C9B),
                        Color(0xFFFF8A6F),
                    )
                ),
                contentColor = JustTheme.colors.primary,
                onClick = {
                    onClick()
                })
        }
    }
}

@Preview
@Composable
private fun ShowSubscriptionCardPro() {
    JustTheme {
        // The trailing lambda fills onClick, and the modifier keeps its default.
        SubscribeCard {}
    }
}
