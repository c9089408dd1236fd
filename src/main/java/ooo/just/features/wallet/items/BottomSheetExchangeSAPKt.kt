/*
 * Draws the body of a bottom sheet about SAP withdrawal: a handle bar, a title, a gray description
 * and a button, stacked from the top and centered on the theme's primary color. The single
 * callback is passed straight to the button, and all text comes from the common module's string
 * resources. A private preview renders it inside JustTheme with a no-op callback.
 */
@file:JvmName("BottomSheetExchangeSAPKt")

package ooo.just.features.wallet.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.ColorBGButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Preview
@Composable
private fun BottomSheetExchangeSAPPreview() {
    JustTheme {
        // The empty lambda makes the preview's button do nothing when tapped.
        BottomSheetExchangeSAP({})
    }
}

@Composable
fun BottomSheetExchangeSAP(
    onBackClick: () -> Unit
) {
    // Full width with the primary background, so the whole sheet width is filled, and children
    // center horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = JustTheme.colors.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before the size, so the spacer takes 16 + 4 = 20 dp of height, and the
        // rounded gray 46 by 4 dp bar is drawn below the gap.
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

        // The explicit color, weight and size override the matching values in body1.
        Text(
            modifier = Modifier
                .padding(start = 32.dp, top = 20.dp, end = 32.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.sap_withdrawal),
            color = JustTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp,
            style = justTypography.body1
        )

        Text(
            modifier = Modifier
                .padding(start = 32.dp, top = 10.dp, end = 32.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.sap_withdrawal_description),
            color = JustTheme.colors.gray,
            textAlign = TextAlign.Center,
            fontSize = 15.sp,
            style = justTypography.body2
        )

        // The button is labelled as a tariff change but only calls onBackClick, so what happens
        // next is up to the caller.
        ColorBGButton(
            text = stringResource(R.string.change_the_tariff),
            modifier = Modifier.padding(top = 30.dp, bottom = 10.dp),
            onClick = onBackClick
        )
    }
}
