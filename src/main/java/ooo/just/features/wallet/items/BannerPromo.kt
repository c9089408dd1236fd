/*
 * Draws a promo banner as a rounded card that layers a cover image, pinned to the right edge,
 * under a left-aligned column with a logo, a fixed free-period label, a caller-supplied title and
 * a gradient button. Taps on the button are passed to the caller's onClick; the banner keeps no
 * state of its own.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.controls.button.GradientButton
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Preview only: shows the banner with a literal title and a click handler that does nothing.
 */
@Composable
@Preview
private fun ShowBannerPromo() {
    JustTheme {
        BannerPromo(title = "По промокоду", onClick = {})
    }
}

/**
 * The default title and button text are read from string resources each time the banner is
 * composed, unless the caller passes its own.
 */
@Composable
fun BannerPromo(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.promo_text),
    buttonText: String = stringResource(R.string.free_cost),
    onClick: () -> Unit,
) {
    // Both gradient stops use the same colour, so the button is filled with one flat colour, the
    // same one the free-period label uses.
    val linearGradient = Brush.horizontalGradient(
        listOf(
            Color(0xFFB5E412),
            Color(0xFFB5E412)
        )
    )
    // With IntrinsicSize.Min, the card takes the height its content needs, so the cover's
    // fillMaxHeight matches the column instead of the image's own size.
    Card(
        modifier
            .padding(10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.text
    ) {

        // Box children are stacked in order, so the column is drawn on top of the cover.
        Box {

            // With no contentDescription, accessibility services skip this decorative cover.
            Image(
                painter = painterResource(ooo.just.features.wallet.R.drawable.cover),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight
            )

            Column(
                Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Image(
                    painter = painterResource(ooo.just.common.R.drawable.just_look_logo_white),
                    contentDescription = stringResource(R.string.free),
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp),
                )
                Text(
                    text = stringResource(R.string.free_period),
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp),
                    color = Color(0xFFB5E412),
                    fontSize = 16.sp,
                    style = justTypography.body2
                )
                // The 0.55 fraction keeps the title off the cover on the right; for example, 300dp
                // of width gives the title at most 165dp.
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp).fillMaxWidth(0.55f),
                    color = JustTheme.colors.primary,
                    style = justTypography.body2
                )
                Spacer(Modifier.height(10.dp))
                GradientButton(
                    Modifier.height(60.dp),
                    buttonText,
                    linearGradient,
                    JustTheme.colors.onPrimary,
                    onClick = { onClick() }
                )
            }

        }
    }
}
