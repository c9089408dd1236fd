/*
 * Draws a full-width, tappable card with a fixed title and a fixed description for a charity chain
 * challenge. All its colors and text styles come from JustTheme. The caller passes an optional
 * modifier and a click callback, and any tap on the card's area forwards to that callback. The
 * preview wraps the card in JustTheme, which supplies the colors and typography the card reads.
 */
package ooo.just.features.mininglist.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun ShowChallengeCard() {
    JustTheme {
        // The preview passes a no-op click handler, so tapping does nothing.
        ChallengeCard(onClick = {}, modifier = Modifier)
    }
}

@Composable
fun ChallengeCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied before the fixed padding. Because padding comes before
    // clickable, the 6dp and 12dp margins lie outside the tappable area.
    Card(
        modifier = modifier
            .padding(
                top = 6.dp,
                bottom = 6.dp,
                start = 12.dp,
                end = 12.dp
            )
            .fillMaxWidth()
            .clickable(onClick = { onClick.invoke() }),
        shape = RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.whiteYellow,
        border = BorderStroke(0.5.dp, JustTheme.colors.yellowText)
    ) {
        // A 16dp inner padding keeps both texts clear of the rounded 25dp border.
        Column(Modifier.padding(16.dp)) {
            // An 8dp bottom padding separates the title from the description.
            Text(
                text = "Сharity chain event",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                style = JustTheme.typography.body1.copy(
                    fontWeight = FontWeight.SemiBold
                ),
            )

            // The description reuses body2 but overrides it with medium weight at 12sp.
            Text(
                text = "Top minders for the week will receive and official certificate on the role of charity on their lift fill. To participate in the challenge establish internet interminence",
                modifier = Modifier.fillMaxWidth(),
                style = JustTheme.typography.body2.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                ),
            )
        }
    }
}
