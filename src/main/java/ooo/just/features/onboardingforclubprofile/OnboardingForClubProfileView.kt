/*
 * Draws the screen as one full-size column on the theme's primary color: a title bar with a back
 * button, a centered explanatory text and a create career button. It keeps no state of its own and
 * takes both actions as callbacks, so the caller decides where back and next lead.
 */
package ooo.just.features.onboardingforclubprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.controls.button.JustButton
import ooo.just.composeui.controls.topappbar.TitleAppBar
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Shown before mining to a user with no career: it asks for a career first. Every tap is
 * forwarded to the caller's callbacks.
 */
@Composable
fun OnboardingForClubProfileView(
    onNext: () -> Unit,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JustTheme.colors.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The bar's back click is onBack itself, and the title content is a fixed composable.
        TitleAppBar(onBackClick = onBack, titleContent = ComposableSingletons.title)
        // weight(1f) gives the text all the height the bar and the button leave, which keeps the
        // button at the bottom although the column is arranged from the top.
        Text(
            text = stringResource(R.string.onboarding_for_club_profile_text),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 30.dp, vertical = 24.dp),
            color = JustTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = justTypography.body1,
        )
        // Labelled with the create career string, and a tap calls onNext directly.
        JustButton(
            text = stringResource(R.string.create_career),
            onClick = onNext,
        )
    }
}
