/*
 * Draws a static skeleton of the wallet screen from shimmer placeholders stacked top to bottom,
 * each a rounded block with fixed height and fractional or full width.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.composeui.controls.shimmer.ShimmerAnimation
import ooo.just.composeui.ui.JustTheme

/**
 * @description: 钱包加载详情展示
 **/


@Composable
private fun ShowLoadingContent() {
    // Wraps the skeleton in JustTheme so the shimmer blocks pick up theme values when rendered on
    // their own.
    JustTheme {
        LoadingContent()
    }
}

/**
 * The caller's modifier goes only to the outer Column; every placeholder builds its own fresh
 * Modifier.
 */
@Composable
fun LoadingContent(modifier :Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            ShimmerAnimation(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(56.dp),
                corner = 16.dp,
            )

            // Row hands this block only the width left after the first one, so 0.7 of the
            // remaining 40% is about 28% of the row.
            ShimmerAnimation(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(24.dp),
                corner = 8.dp,
            )
        }

        // The top padding sits outside the block as a gap, and size cannot widen past the fixed
        // full width, so only the 34dp height takes effect.
        ShimmerAnimation(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .size(34.dp),
            corner = 12.dp,
        )

        ShimmerAnimation(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth()
                .size(66.dp),
            corner = 16.dp,
        )

        ShimmerAnimation(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .size(206.dp),
            corner = 16.dp,
        )

        // The same rule gives half the column width at a 34dp height.
        ShimmerAnimation(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth(0.5f)
                .size(34.dp),
            corner = 12.dp,
        )

        ShimmerAnimation(
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth()
                .size(32.dp),
            corner = 12.dp,
        )
    }
}
