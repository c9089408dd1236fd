/*
 * Compose previews of the mining list and its dialog, each wrapped in JustTheme.
 */
@file:JvmName("MiningListViewKt")

package ooo.just.features.mininglist

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import ooo.just.composeui.ui.JustTheme

@Preview(showBackground = true)
@Composable
private fun MiningListPreview() {
    JustTheme {

    }
}

@Preview(showBackground = true)
@Composable
private fun MiningListDialogPreview() {
    JustTheme {

    }
}
