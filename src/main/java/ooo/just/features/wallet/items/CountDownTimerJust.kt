/*
 * Draws a themed block with a caption line above a horizontal progress bar. CountDownTimerJust
 * prints the title next to a preformatted date string, then lays a filled bar over a full-width
 * track, with the fill's width set by percent. The caption and colors default to a string resource
 * and theme values, so callers usually pass only dateTime and percent.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Composable
private fun ShowCountDownTimer() {
    JustTheme {
        // Sample values: percent 0.7 fills seventy percent of the track.
        CountDownTimerJust(
            modifier = Modifier,
            dateTime = "2022-12-22 12:36",
            percent = 0.7f,
            isFontBold = false
        )
    }
}

/**
 * Defaults are read during composition, so the title and colors follow the current resources and
 * theme; dateTime is shown as given and never parsed.
 */
@Composable
fun CountDownTimerJust(
    modifier: Modifier = Modifier,
    title: String = stringResource(id = R.string.withdraw_coins_time),
    dateTime: String,
    percent: Float,
    isFontBold: Boolean = false,
    background: Color = JustTheme.colors.onPrimary,
    contentColor: Color = JustTheme.colors.primary,
    backgroundProgress: Color = JustTheme.colors.text,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(background),
        horizontalAlignment = Alignment.Start
    ) {
        // Title and dateTime are joined with one space, e.g. "<title> 2022-12-22 12:36";
        // isFontBold only switches the weight between Bold and Normal.
        Text(
            modifier = Modifier.padding(
                top = 10.dp,
                bottom = 5.dp
            ),
            text = "$title $dateTime",
            style = justTypography.body2,
            fontWeight = if (isFontBold) FontWeight.Bold else FontWeight.Normal,
            color = contentColor
        )
        // Progress bar: full-width track with a filled part sized by percent
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 5.dp,
                    bottom = 10.dp,
                )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(
                        color = backgroundProgress,
                        shape = RoundedCornerShape(15.dp)
                    )
            )
            // Declared after the track, so Box draws it on top, starting at the start edge; its
            // width is percent of the Box width, e.g. 0.7 on a 300dp Box gives 210dp.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(fraction = percent)
                    .height(8.dp)
                    .background(
                        color = contentColor,
                        shape = RoundedCornerShape(15.dp)
                    )
            )
        }
    }
}
