/*
 * Draws a full-screen Compose layout for linking two accounts. It shows two logos, a heading, an
 * explanation, a continue button and a link to more information. The composable holds no state of
 * its own. Each user action goes straight to one of three callbacks from the caller: back arrow,
 * continue button and bottom link.
 */
package ooo.just.features.mining.createtwigsintegration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import ooo.just.common.R as CommonR
import ooo.just.composeui.controls.button.ColorBGButton
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * The preview wraps an empty theme block, so it renders nothing from this screen.
 */
@Preview
@Composable
fun ComposablePreview()
{
    JustTheme {
    }
}

/**
 * The caller owns all navigation through the three lambdas. Each one is invoked on every matching
 * click, without debouncing, so repeated taps call it repeatedly.
 */
@Composable
fun CreateTwigsIntegrationView(
    onBackClick: (() -> Unit),
    onButtonClick: (() -> Unit),
    onBottomClick: (() -> Unit))
{
    // Box stacks its children in the order written. The app bar, the centered column and the
    // bottom link each use their own align modifier, so the TopStart default seldom applies. On a
    // short screen the centered column can overlap the bar or the link.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(JustTheme.colors.primary),
        contentAlignment = Alignment.TopStart)
    {
        // The trailing content lambda is empty, so the bar shows no title content and only
        // forwards back presses to onBackClick.
        TitleAppBar(
            Modifier.align(Alignment.TopCenter),
            onBackClick = onBackClick) { }

        // Merge icon
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // The 24dp bottom padding separates the logo row from the heading below it.
            Row(modifier = Modifier.padding(bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Image(
                    painter = painterResource(id = R.drawable.ic_just_icon),
                    contentDescription = stringResource(id = CommonR.string.withdraw),
                    modifier = Modifier
                        .size(60.dp))

                // A bold literal "X" sits between the two 60dp logos, with 10dp of space on each
                // side.
                Text(
                    text = "X",
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    color = JustTheme.colors.justGray,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = justTypography.body1,
                    )

                Image(
                    painter = painterResource(id = R.drawable.ic_twigse_icon),
                    contentDescription = stringResource(id = CommonR.string.withdraw),
                    modifier = Modifier
                        .size(60.dp))
            }

            // Header
            Text(text = stringResource(id = CommonR.string.merge_accounts),
                modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 24.dp),
                color = JustTheme.colors.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = justTypography.body1,
                )

            // Description
            Text(text = stringResource(id = CommonR.string.merge_accounts_text),
                modifier = Modifier.padding(start = 36.dp, end = 36.dp, bottom = 12.dp),
                color = JustTheme.colors.gray,
                textAlign = TextAlign.Center,
                style = justTypography.body2,
                )

            // The 30dp top padding sets the button apart from the description. Clicks go to
            // onButtonClick.
            ColorBGButton(stringResource(id = CommonR.string.value_continue),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 30.dp),
                textColor = JustTheme.colors.greenText,
                cornerSize = 30.dp,
                onClick = onButtonClick)

        }

        // More Info
        Text(text = stringResource(id = CommonR.string.what_twigse),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp).clickable {
                    // Because clickable comes after padding in the modifier chain, the 30dp bottom
                    // gap is outside the tap area. Only the text itself triggers onBottomClick.
                    onBottomClick()
                },
            color = JustTheme.colors.greenText,
            style = justTypography.body2,
            )
    }
}
