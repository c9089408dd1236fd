/*
 * Composable functions draw a clickable, rounded card with a tinted icon above a centred label.
 * Two preview-style functions place such cards inside JustTheme: one shows two cards in a row, the
 * other shows a single card. PointCard reads its silverSand and primary colors from
 * JustTheme.colors.
 */
package ooo.just.composeui.controls.cards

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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ooo.just.composeui.R
import ooo.just.composeui.ui.JustTheme

@Composable
fun ShowCards() {
    JustTheme {
        // The cards share the full width with equal gaps around them and line up along their top
        // edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            PointCard(
                painter = painterResource(id = R.drawable.ic_add_white_fab),
                text = stringResource(id = R.string.add),
                onClick = {
                }
            )
            PointCard(
                painter = painterResource(id = R.drawable.ic_leave),
                text = stringResource(id = R.string.log_out),
                onClick = {

                }
            )
        }
    }
}

@Composable
fun ShowCard() {
    JustTheme {
        PointCard(
            painter = painterResource(id = R.drawable.ic_wallet),
            text = stringResource(id = R.string.add_to_favorites),
            onClick = { }
        )
    }
}

/**
 * Card size defaults to 150 by 100 dp. The caller's onClick runs when the card is tapped.
 */
@Composable
fun PointCard(
    painter: Painter,
    text: String,
    width: Dp = 150.dp,
    height: Dp = 100.dp,
    onClick: () -> Unit
) {
    // The same 10 dp padding is used twice. On the Card it comes before size, so it adds a 10 dp
    // margin outside the card, making the default footprint 170 by 120 dp. Because clickable comes
    // after size, only the 150 by 100 card responds to taps. On the Column, the padding insets the
    // content, leaving 130 by 80 dp.
    val modifier = Modifier.padding(10.dp)
    val shape = RoundedCornerShape(15.dp)
    val silverSand = JustTheme.colors.silverSand

    Card(
        modifier = modifier
            .size(width = width, height = height)
            .clickable(
                onClick = onClick
            ),
        shape = shape,
        backgroundColor = silverSand,
        elevation = 10.dp
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image spans the column width, so the icon sits horizontally centred, and every
            // pixel of it is tinted with the theme's primary color.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = 5.dp,
                        bottom = 5.dp
                    )
                    .fillMaxWidth(),
                colorFilter =
                ColorFilter.tint(
                    JustTheme.colors.primary
                )
            )
            // The label also fills the width, so TextAlign.Center centres it even though the
            // Column aligns its children to the start.
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        top = 5.dp,
                        bottom = 5.dp
                    )
                    .fillMaxWidth(),
                color = JustTheme.colors.primary,
                textAlign = TextAlign.Center
            )
        }
    }
}
