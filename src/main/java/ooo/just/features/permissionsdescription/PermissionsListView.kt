package ooo.just.features.permissionsdescription

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme

/**
 * Only IDE tooling renders this. It shows the light theme with no content.
 */
@Preview
@Composable
private fun PermissionsListPreview() {
    JustTheme(darkTheme = false) {
    }
}
