/*
 * Draws a full-width dark card with a title, a subtitle and a white button, and passes button
 * clicks to the caller's callback. The preview renders it inside JustTheme on a black background,
 * since the card reads its colours from JustTheme.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.composeui.controls.button.WhiteButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * The preview's click handler returns at once, so tapping does nothing here.
 */
@Preview(backgroundColor = 0xFF000000)
@Composable
private fun ShowCardWithButton() = JustTheme {
    CardWithButton(
        title = "Item name",
        subtitle = "Item subtitle",
        buttonText = "Start",
        onClick = { return@CardWithButton }
    )
}

@Composable
fun CardWithButton(
    title: String,
    subtitle: String,
    buttonText: String,
    onClick: () -> Unit
) {
    val spacing = 10.dp
    // One padding value serves twice: on the Card it leaves 10dp of space outside the card
    // surface, and on the Column it insets the content 10dp inside it.
    val spacingModifier = Modifier.padding(spacing)

    Card(
        modifier = spacingModifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(15.dp),
        backgroundColor = JustTheme.colors.cardBlack,
        elevation = 10.dp
    ) {
        Column(
            modifier = spacingModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 5.dp, bottom = 5.dp),
                text = title,
                color = JustTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = justTypography.body1
            )
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 5.dp, end = 40.dp, bottom = 5.dp),
                text = subtitle,
                color = JustTheme.colors.primary,
                style = justTypography.body2
            )
            WhiteButton(buttonText, modifier = Modifier, onClick = { onClick() })
        }
    }
}
