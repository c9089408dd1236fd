/*
 * Builds the fixed content of a mining bottom sheet as a Compose layout: a centred bar, a centred
 * bold title, then three rows that each pair a graphic with a bold heading and a line of
 * explanation. The composable takes no parameters and holds no state, so every call renders the
 * same strings and the same 60% progress fill. All text comes from string resources and all
 * colours from JustTheme.colors, so the sheet follows the current theme and locale.
 */
package ooo.just.features.miningactivity.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.controls.circle.CircleIndicator
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Shows the sheet in the IDE preview, wrapped in JustTheme, which is the theme whose colours the
 * content reads.
 */
@Preview(showBackground = true)
@Composable
private fun BottomSheetContentPreview() {
    JustTheme {
        BottomSheetContent()
    }
}

/**
 * Stacks its children top to bottom under 16dp of padding on every side, aligned to the start edge
 * unless a child overrides this.
 */
@Composable
fun BottomSheetContent() {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is applied before width, height and background, so the grey fill covers only the
        // 46x4dp bar and starts 32dp below the sheet's top edge (16dp column padding plus 16dp).
        Spacer(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .width(46.dp)
                .height(4.dp)
                .background(
                    JustTheme.colors.buttonGray,
                    RoundedCornerShape(15.dp)
                )
        )

        // fillMaxWidth together with TextAlign.Center centres the title across the row even though
        // the column aligns its children to the start.
        Text(
            text = stringResource(id = R.string.mining),
            modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = justTypography.body2
        )

        // Each row places its graphic on the left and its text column to the right, with both
        // aligned to the top.
        Row(
            modifier = Modifier.padding(top = 36.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Progress bar: full-width track with a 60% filled part on top
            Box(
                modifier = Modifier
                    .padding(top = 23.dp, start = 8.dp, end = 23.dp)
                    .size(36.dp)
            ) {
                // Inside the 36dp Box, fillMaxWidth resolves to 36dp, so this grey track is
                // 36x10dp.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(
                            JustTheme.colors.cardOutline,
                            RoundedCornerShape(15.dp)
                        )
                )
                // Drawn after the track, so it is painted on top of it; with fillMaxWidth(0.6f) in
                // the 36dp box it is about 21.6dp wide.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(10.dp)
                        .background(JustTheme.colors.circleBlue, RoundedCornerShape(15.dp))
                )
            }
            // A Column without a modifier, so its width follows its texts and whatever space the
            // Row has left.
            Column {
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.endurance),
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2
                )
                Text(
                    modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
                    text = stringResource(id = R.string.every_day_ex),
                    style = justTypography.body2
                )
            }
        }
        Row(
            modifier = Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Unlike the progress box, this indicator has no top padding, so its top lines up with
            // the heading.
            CircleIndicator(
                modifier = Modifier.padding(end = 23.dp),
                firstColor = JustTheme.colors.circleRed,
                firstBgColor = JustTheme.colors.stillFill
            )
            Column {
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.kpi),
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2
                )
                Text(
                    modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
                    text = stringResource(id = R.string.convert_activity_points_into),
                    style = justTypography.body2
                )
            }
        }

        Row(
            modifier = Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Unlike the KPI row, no firstColor is passed here, so CircleIndicator uses its default.
            CircleIndicator(
                modifier = Modifier.padding(end = 23.dp),
                firstBgColor = JustTheme.colors.stillFill
            )
            Column {
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.sap),
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2
                )
                // The same 6dp top and 10dp bottom padding appears under each of the three
                // headings, which keeps the row spacing even.
                Text(
                    modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
                    text = stringResource(id = R.string.get_activity_points),
                    style = justTypography.body2
                )
            }
        }
    }
}
