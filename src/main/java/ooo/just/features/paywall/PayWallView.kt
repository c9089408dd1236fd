package ooo.just.features.paywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme

/**
 * A private preview that only Android Studio tooling renders, wrapped in JustTheme.
 */
@Preview
@Composable
private fun PayWallPreview() {
    JustTheme {
    }
}
