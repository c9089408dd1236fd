/*
 * Declares three Compose previews for wallet states, each an empty JustTheme block; JvmName fixes
 * the generated Java class name.
 */
@file:JvmName("WalletViewKt")

package ooo.just.features.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun WalletPreview() {
    JustTheme {
    }
}

@Preview
@Composable
private fun WalletWithdrawPreview() {
    JustTheme {
    }
}

@Preview
@Composable
private fun WalletLoadingPreview() {
    JustTheme {
    }
}
