/*
 * Keeps two composable lambdas as object fields, built once and shared by every caller: the
 * onboarding view wired to empty callbacks, and a single-line title in the theme's primary color
 * at 98% width.
 */
package ooo.just.features.onboardingforclubprofile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Internal, so these lambdas are visible only inside this module; both fields are created when the
 * object is first accessed.
 */
internal object ComposableSingletons {

    // Screen content with no-op callbacks
    val previewContent: @Composable () -> Unit = {
        OnboardingForClubProfileView(
            onNext = {},
            onBack = {},
        )
    }

    // Single-line title, cut off with an ellipsis when too long
    val title: @Composable () -> Unit = {
        Text(
            stringResource(R.string.mining),
            modifier = Modifier.fillMaxWidth(0.98f),
            color = JustTheme.colors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = justTypography.body1
        )
    }
}
