/*
 * Builds the content of a bottom sheet as one centered column: a small gray handle bar, a 64 dp
 * icon, a bold title, a smaller body text and a single button, with all strings and the image
 * taken from resources. The sheet holds no state, and its only way out is the button, which calls
 * the caller's onBackClick. The preview draws it inside JustTheme with an empty callback.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.ColorBGButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Draws the sheet inside JustTheme with a no-op callback, inside a full system UI frame.
 */
@Preview(showSystemUi = true)
@Composable
private fun BottomSheetIntegrationCompletedPreview() {
    JustTheme {
        BottomSheetIntegrationCompleted {}
    }
}

/**
 * The caller decides what the button does, such as closing the sheet, because the composable only
 * forwards the click.
 */
@Composable
fun BottomSheetIntegrationCompleted(
    onBackClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both texts share this 32 dp inset on each side, so they wrap at the same width.
        val startPadding = 32.dp

        // Padding comes before the size and background, so the 16 dp gap stays clear and only the
        // inner 46 by 4 dp area is painted as the rounded handle.
        Spacer(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(46.dp)
                .height(4.dp)
                .background(
                    JustTheme.colors.buttonGray,
                    shape = RoundedCornerShape(15.dp)
                )
        )

        Image(
            modifier = Modifier
                .padding(top = 30.dp)
                .size(64.dp),
            painter = painterResource(R.drawable.ic_withdraw_sap),
            contentDescription = stringResource(R.string.withdraw)
        )
        // fillMaxWidth together with TextAlign.Center centers each wrapped line between the
        // insets, and the explicit fontSize and fontWeight are used in place of those from the
        // body1 style.
        Text(
            modifier = Modifier
                .padding(start = startPadding, top = 20.dp, end = startPadding)
                .fillMaxWidth(),
            text = stringResource(R.string.merged_successfully),
            color = JustTheme.colors.onPrimary,
            style = justTypography.body1,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp
        )

        Text(
            modifier = Modifier
                .padding(start = startPadding, top = 10.dp, end = startPadding)
                .fillMaxWidth(),
            text = stringResource(R.string.merged_successfully_text),
            color = JustTheme.colors.onPrimary,
            style = justTypography.body2,
            textAlign = TextAlign.Center,
            fontSize = 15.sp
        )

        // The same 30 dp value goes above and below the button, so space is also left at the
        // bottom edge of the sheet.
        val topPadding = 30.dp
        ColorBGButton(
            text = stringResource(R.string.excellent),
            modifier = Modifier.padding(top = topPadding, bottom = topPadding),
            onClick = { onBackClick() }
        )

    }
}
