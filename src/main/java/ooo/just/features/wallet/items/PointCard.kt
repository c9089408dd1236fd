/*
 * Draws a clickable, rounded, elevated card with an image stacked above a centered caption, plus
 * two previews. The previews wrap cards in JustTheme, whose colors the card reads for its
 * background and text. A caller supplies the painter, the caption and the click action, and can
 * override the card's size.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.features.wallet.R

@Composable
@Preview
private fun ShowPointCards() {
    JustTheme {
        // Places two default-sized cards side by side to preview how they sit next to each other.
        Row {
            PointCard(
                painter = painterResource(id = ooo.just.common.R.drawable.ic_kusama_plane_front),
                text = stringResource(id = R.string.kusama_us),
                onClick = {}
            )
            PointCard(
                painter = painterResource(id = ooo.just.common.R.drawable.ic_eth_plane_front),
                text = stringResource(id = R.string.ethereum),
                onClick = {}
            )
        }
    }
}

@Composable
@Preview
private fun ShowPointCard() {
    JustTheme {
        // Overrides the default 150 by 100 dp size to preview the card at a smaller size.
        PointCard(
            painter = painterResource(id = ooo.just.common.R.drawable.ic_eth_plane_front),
            text = stringResource(id = R.string.ethereum),
            width = 80.dp,
            height = 50.dp,
            onClick = {})
    }
}

@Composable
fun PointCard(
    painter: Painter,
    text: String,
    width: Dp = 150.dp,
    height: Dp = 100.dp,
    onClick: () -> Unit,
) {
    // Padding comes before size, so the 10 dp margin sits outside the sized card. With the
    // defaults, the card takes 170 by 120 dp in the layout, and the clickable area is the 150 by
    // 100 dp card itself.
    Card(
        modifier = Modifier
            .padding(10.dp)
            .size(
                width = width,
                height = height
            )
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(15.dp),
        backgroundColor = JustTheme.colors.cardBlack,
        elevation = 10.dp
    ) {
        // The inner 10 dp padding leaves 130 by 80 dp for the content at the default size.
        Column(
            modifier = Modifier
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image is laid out first from the top, so its height decides where the caption
            // starts inside the fixed card height.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
            )
            // The text spans the full width, so TextAlign.Center centers the caption even though
            // the column aligns its children to the start.
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth(),
                color = JustTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = justTypography.body2
            )
        }
    }
}
