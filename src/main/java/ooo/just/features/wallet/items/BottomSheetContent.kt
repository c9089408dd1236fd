/*
 * Builds the content of a wallet withdrawal bottom sheet in Jetpack Compose. BottomSheetContent
 * stacks a drag-handle header, a timer card from BasicCard, an optional subscription offer from
 * ProCard and a closing button. All values arrive as plain parameters and clicks leave through
 * callbacks, so the caller owns the state and these functions hold none. The two previews render
 * the layout with and without an active subscription.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.styledtext.StyledText
import ooo.just.composeui.controls.styledtext.textResource
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * The sheet's layout is chosen only by isExistActiveSubscription, and it has three callbacks for
 * the caller to handle clicks.
 */
@Composable
fun BottomSheetContent(
    isExistActiveSubscription: Boolean,
    withdrawPercent: String,
    courseSAPToTWG: String,
    dateTime: String,
    percentTimer: Float,
    onInfoClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The primary background is set on this outer Column, so it covers the header, the cards and
    // both buttons.
    Column(
        Modifier.background(JustTheme.colors.primary)
    ) {
        // Full width lets the inner Column's TopCenter alignment center the header across the
        // whole sheet.
        Box(Modifier.fillMaxWidth()) {

            Column(
                Modifier.align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding comes before the size and background, so the 16dp top gap stays
                // uncolored and only a 46x4dp rounded bar is drawn, for 20dp of height in total.
                Spacer(
                    Modifier
                        .padding(top = 16.dp)
                        .width(46.dp)
                        .height(4.dp)
                        .background(
                            JustTheme.colors.buttonGray,
                            shape = RoundedCornerShape(15.dp)
                        )
                )

                // The title joins two string resources with a space, so their word order is fixed
                // in every locale.
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    text = stringResource(R.string.withdraw) + " "
                            + stringResource(R.string.sap),
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body1,
                )
            }

        }

        // Arguments are passed by position, so reordering BasicCard's String parameters would
        // still compile but swap their values.
        BasicCard(
            Modifier
                .padding(16.dp),
            isExistActiveSubscription,
            withdrawPercent,
            courseSAPToTWG,
            dateTime,
            percentTimer,
            onInfoClick
        )

        // Without an active subscription, offer one
        if (!isExistActiveSubscription) {
            // The two paddings add up to a 20dp top gap (16 + 4) and 16dp on the other sides,
            // leaving a 1dp gray divider line.
            Spacer(
                Modifier
                    .padding(16.dp)
                    .padding(
                        top = 4.dp
                    )
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(JustTheme.colors.buttonGray)

            )

            // ProCard is shown only in the unsubscribed state.
            ProCard(
                Modifier
                    .padding(16.dp)
            )

            // No colors are passed here, unlike the Done button below.
            JustButton(
                onClick = onSubscribeClick,
                text = stringResource(R.string.subscribe)
            )
        }

        // The Done button sits outside the condition, so it always appears and stays last in the
        // sheet.
        JustButton(
            onClick = onBackClick,
            text = stringResource(R.string.done),
            background = JustTheme.colors.dividerUnderline,
            contentColor = JustTheme.colors.onPrimary
        )

    }
}

/**
 * ProCard shows an image above a styled promotional text and has no inputs apart from its
 * modifier.
 */
@Composable
private fun ProCard(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description, accessibility services treat the image as
            // decorative.
            Image(
                painterResource(R.drawable.just_plus_black),
                null
            )
        }

        // StyledText takes a list of texts, and here it gets a single resource-backed entry.
        StyledText(
            texts = listOf(
                textResource(R.string.subscribe_to_more_percent)
            ),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Because modifier is the first parameter and has a default, the positional call above has to
 * supply it explicitly so the later arguments line up.
 */
@Composable
private fun BasicCard(
    modifier: Modifier = Modifier,
    isExistActiveSubscription: Boolean,
    withdrawPercent: String,
    courseSAPToTWG: String,
    dateTime: String,
    percentTimer: Float,
    onInfoClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
             // dateTime and percentTimer are passed through unchanged.
             CountDownTimerJust(
                modifier = Modifier
                    .fillMaxWidth(),
                dateTime = dateTime,
                percent = percentTimer,
                background = JustTheme.colors.transparent,
                contentColor = JustTheme.colors.onPrimary,
                backgroundProgress = JustTheme.colors.dividerUnderline
            )
        }

        // This explanatory line is drawn under the timer in the muted hideText color.
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.output_after_timer),
            color = JustTheme.colors.hideText,
            style = justTypography.body2
        )
    }
}

/**
 * This preview shows the subscribed state, so the divider, ProCard and Subscribe button are
 * hidden.
 */
@Preview
@Composable
private fun BottomSheetContentPreview() {
    JustTheme {
        BottomSheetContent(
            isExistActiveSubscription = true,
            withdrawPercent = "15%",
            courseSAPToTWG = "1TWG = 25.25 SAP",
            dateTime = "02-03 12:00 PM",
            percentTimer = 3000f,
            onInfoClick = { },
            onSubscribeClick = { },
            onBackClick = { }
        )
    }
}

/**
 * This preview shows the unsubscribed state, with the divider, ProCard and Subscribe button
 * between the timer card and Done.
 */
@Preview
@Composable
private fun BottomSheetContentProPreview() {
    JustTheme {
        BottomSheetContent(
            isExistActiveSubscription = false,
            withdrawPercent = "55%",
            courseSAPToTWG = "1TWG = 25.25 SAP",
            dateTime = "02-03 12:00 PM",
            percentTimer = 3000f,
            onInfoClick = { },
            onSubscribeClick = { },
            onBackClick = { }
        )
    }
}
