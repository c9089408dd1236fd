/*
 * Renders a full-width, 50dp-tall card with rounded corners in the theme's primary colour, and
 * runs the caller's onClick when the card is tapped. Inside one box, a row aligned to the start
 * edge shows an icon, a title and, only when newCount is not null, a dark-green "+ N" badge. A
 * tinted arrow is pinned to the end edge of the same box. The preview wraps the card in JustTheme,
 * so the JustTheme.colors values the card reads come from that theme.
 */
package ooo.just.features.currentsubscription.items

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Preview with sample values: newCount = 2 makes the badge show "+ 2", and the empty lambda makes
 * taps do nothing.
 */
@Preview(showBackground = false)
@Composable
private fun ShowWhiteClickedCard() {
    JustTheme {
        WhiteClickedCard(
            modifier = Modifier,
            title = stringResource(id = R.string.change_plan),
            drawableId = R.drawable.ic_refresh,
            newCount = 2
        ) {}
    }
}

/**
 * The title default is resolved with stringResource during composition, so callers that omit it
 * get the change-plan label from the current resources.
 */
@Composable
fun WhiteClickedCard(
    modifier: Modifier = Modifier,
    title: String =  stringResource(id = R.string.change_plan),
    @DrawableRes drawableId: Int = R.drawable.ic_refresh,
    newCount: Int? = null,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets is applied
    // before the fixed full width, 50dp height and click handling added here.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                onClick()
            },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = JustTheme.colors.primary
    ) {
        // The box fills the card so the row and the arrow can each be placed with their own align;
        // both of them override the TopStart default.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has a 10dp inset from the card's start edge, a 16dp gap before the
                // title and a fixed 26dp square size, whatever the drawable's own dimensions.
                Image(
                    painter = painterResource(drawableId),
                    contentDescription = "",
                    Modifier
                        .padding(start = 10.dp, end = 16.dp)
                        .size(26.dp)
                )
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = title,
                    color = JustTheme.colors.onPrimary,
                    fontSize = 15.sp,
                    style = justTypography.body2,
                    textAlign = TextAlign.Center
                )

                // The badge is drawn only for a non-null count; a count of 0 still shows "+ 0".
                newCount?.let {
                    Text(
                        modifier = Modifier
                            .background(
                                JustTheme.colors.darkGreen,
                                RoundedCornerShape(15.dp)
                            )
                            .padding(
                                start = 10.dp,
                                top = 5.dp,
                                end = 10.dp,
                                bottom = 5.dp
                            ),
                        text = "+ $newCount",
                        color = JustTheme.colors.primary,
                        fontSize = 13.sp,
                        style = justTypography.body2,
                        textAlign = TextAlign.Center
                    )
                }

            }

            // The arrow is placed against the box's end edge, separately from the row, and is
            // tinted onPrimary to match the title colour.
            Image(
                painter = painterResource(R.drawable.ic_section_arrow),
                contentDescription = "",
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                colorFilter = ColorFilter.tint(JustTheme.colors.onPrimary)
            )
        }
    }
}
