/*
 * Draws a tappable wallet entry as a fixed-height rounded card in the theme's primary color. The
 * card shows a leading icon, a title, an optional count badge and a trailing arrow. The caller
 * supplies the drawable resource id, the title, the click handler and, when needed, a count to
 * flag.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Preview
@Composable
private fun ShowWhiteClickedCard() {
    JustTheme {

    }
}

/**
 * The caller's modifier starts the chain, so its effects are applied outside the card's own 1dp
 * padding, full width and 66dp height. Every other argument has no default except modifier and
 * newCount.
 */
@Composable
fun WhiteClickedCard(
    modifier: Modifier = Modifier,
    title: String,
    drawableId: Int,
    newCount: Int? = null,
    onClick: () -> Unit
) {
    // Padding comes before clickable in the chain, so the 1dp margin around the card is not part
    // of the tap target.
    Card(
        modifier
            .padding(1.dp)
            .fillMaxWidth()
            .height(66.dp)
            .clickable(onClick = onClick),
        elevation = 5.dp,
        shape = RoundedCornerShape(20.dp),
        backgroundColor = JustTheme.colors.primary
    ) {
        // The Box lets the icon and text group and the arrow be placed independently against the
        // card's start and end edges.
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The Row sits vertically centered at the start edge and holds the icon, title and
            // badge in that order.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn at a fixed 26dp whatever the drawable's own size, with a 16dp
                // gap before the title.
                Image(
                    painter = painterResource(drawableId),
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(26.dp),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = 15.sp,
                    text = title,
                    color = JustTheme.colors.onPrimary,
                    style = justTypography.body2,
                    textAlign = TextAlign.Center
                )
                // The badge appears only when newCount is non-null. Zero still renders, so
                // newCount = 0 shows "+ 0" and newCount = 3 shows "+ 3".
                newCount?.let {
                    Text(
                        modifier = Modifier
                            .background(JustTheme.colors.darkGreen, RoundedCornerShape(15.dp))
                            .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 5.dp),
                        text = "+ $it",
                        fontSize = 13.sp,
                        color = JustTheme.colors.primary,
                        style = justTypography.body2,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The arrow is aligned by the Box rather than placed in the Row, so it stays pinned to
            // the right edge. It is tinted onPrimary to match the title.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                painter = painterResource(id = R.drawable.ic_section_arrow),
                contentDescription = "",
                colorFilter = ColorFilter.tint(JustTheme.colors.onPrimary)
            )
        }

    }


}
