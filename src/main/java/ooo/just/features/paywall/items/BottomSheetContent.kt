/*
 * Renders a bottom sheet body with a drag-handle bar and a bold title centred at the top, followed
 * by a button that reports taps back to the caller. The composable holds no state, so closing the
 * sheet is up to whoever supplies onBackClick.
 */
package ooo.just.features.paywall.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.ui.JustTheme

/**
 * Wraps the content in JustTheme because the body reads JustTheme.colors, and passes a no-op
 * callback so the preview can render.
 */
@Preview(showBackground = false)
@Composable
private fun BottomSheetContentPreview() {
    JustTheme {
        BottomSheetContent({})
    }
}

@Composable
fun BottomSheetContent(onBackClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The outer Column aligns children to the start, so this full-width Box is what lets the
        // inner column's TopCenter alignment centre the handle and title across the sheet.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Padding comes before size and background, so the 16dp gap stays unpainted and
                // only the 46x4dp area is drawn as a rounded grey pill, giving a total height of
                // 20dp.
                Spacer(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .width(46.dp)
                        .height(4.dp)
                        .background(
                            color = JustTheme.colors.buttonGray,
                            shape = RoundedCornerShape(15.dp)
                        )
                )

                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(R.string.withdraw) + " " + stringResource(R.string.twig),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.7.sp
                )
            }
        }
        // A tap only invokes onBackClick; this composable does nothing else in response.
        JustButton(
            text = stringResource(R.string.done),
            onClick = { onBackClick() },
            background = JustTheme.colors.dividerUnderline,
            contentColor = JustTheme.colors.onPrimary,
        )
    }
}
