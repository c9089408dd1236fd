/*
 * Renders a bottom-sheet body that shows the user's level, the withdrawal percentage that level
 * allows, a locked-feature teaser and two action buttons. BottomSheetContent is stateless: it
 * turns withdrawalPercent into one label string and reuses it in two places, and it hands both
 * button clicks straight to the caller's lambdas. The level icon and the "beginner" title come
 * from fixed resources, so only the percentage and the callbacks vary from call to call.
 */
package ooo.just.features.withdrawalsap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * The 520 dp preview height leaves room for the full column, including both buttons at the bottom.
 */
@Preview(showBackground = true, heightDp = 520)
@Composable
private fun BottomSheetContentPreview() {
    JustTheme {
        // The named first argument is followed by two positional empty lambdas, which fill
        // onOpenNewLevelClick and then onCloseClick in declaration order.
        BottomSheetContent(
            withdrawalPercent = 75f, {}, {}
        )
    }
}

@Composable
fun BottomSheetContent(
    withdrawalPercent: Float,
    onOpenNewLevelClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Float's default string form always keeps a decimal part, so 75f becomes "75.0%" and not
    // "75%".
    val percent = "$withdrawalPercent%"
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws a 46 by 4 dp rounded bar centered above the content. Because the background is
        // applied after width and height, it fills only that bar.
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
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 40.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Padding comes before size, so the 20 dp gap sits outside the 92 dp icon and is not
            // taken out of it. A null contentDescription marks the image as decorative for
            // accessibility.
            Image(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(92.dp),
                painter = painterResource(id = R.drawable.ic_level_beginner),
                contentDescription = null
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The explicit fontSize and fontWeight override the matching values from body1.
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = justTypography.body1,
                    text = stringResource(id = R.string.beginner)
                )
                // Formats the string with an empty argument and then removes the last two
                // characters of the result. If the result is shorter than two characters, dropLast
                // returns an empty string rather than throwing.
                Text(
                    modifier = Modifier
                        .padding(top = 2.dp),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = justTypography.body2,
                    text = stringResource(id = R.string.your_level, "").dropLast(2)
                )
                // The clip comes before the background, so the fill follows the 20 dp rounded
                // shape and the row shows as a pill behind the percentage and the small icon.
                Row(
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(JustTheme.colors.cardOutline),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .padding(start = 12.dp, end = 4.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = justTypography.body2,
                        text = percent
                    )
                    Image(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(14.dp),
                        painter = painterResource(id = R.drawable.ic_sap_small_black),
                        contentDescription = null
                    )
                }
            }
        }
        // The 4 dp start padding on this row and the next one indents the two info rows slightly
        // from the column's 16 dp edge.
        Row(
            modifier = Modifier
                .padding(start = 4.dp, top = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(36.dp),
                painter = painterResource(id = R.drawable.ic_level_beginner),
                contentDescription = null
            )
            // The format receives the same percent string for both of its arguments, so with 75f
            // each placeholder shows "75.0%".
            Text(
                modifier = Modifier
                    .padding(bottom = 10.dp),
                style = justTypography.body2,
                text = stringResource(id = R.string.your_current_level_allows_withdraw, percent, percent)
            )
        }
        Row(
            modifier = Modifier
                .padding(start = 4.dp, top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This icon has 20 dp of end padding against 16 dp in the row above, which changes
            // where its text starts compared with the text above.
            Image(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(36.dp),
                painter = painterResource(id = R.drawable.ic_lock_item),
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .padding(bottom = 10.dp),
                style = justTypography.body2,
                text = stringResource(id = R.string.discover_new_opportunities)
            )
        }
        // Only this button has top padding, so the 32 dp gap separates the pair from the info
        // rows.
        JustButton(
            modifier = Modifier
                .padding(top = 32.dp),
            text = stringResource(id = R.string.open_new_level),
            onClick = onOpenNewLevelClick
        )
        // The done button has no padding of its own and sits directly below the first button. It
        // overrides the default colors with cardOutline and onPrimary and calls onCloseClick.
        JustButton(
            text = stringResource(id = R.string.button_done),
            background = JustTheme.colors.cardOutline,
            contentColor = JustTheme.colors.onPrimary,
            onClick = onCloseClick
        )
    }
}
