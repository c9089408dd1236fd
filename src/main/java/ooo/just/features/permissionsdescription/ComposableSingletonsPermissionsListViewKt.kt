/*
 * Holds three composable lambdas as fields of one object, so each is created once and reused
 * rather than rebuilt on every call.
 */
package ooo.just.features.permissionsdescription

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.PermissionItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.Permissions

internal object ComposableSingletonsPermissionsListViewKt {
    /**
     * Shows the mining string in the primary color at 20sp, cut to one line with an ellipsis.
     */
    internal val `lambda$-350648288`: @Composable () -> Unit = {
        val text = stringResource(R.string.mining)
        Text(
            text = text,
            color = JustTheme.colors.primary,
            fontSize = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = justTypography.body1
        )
    }

    /**
     * The list is one LabelItem followed by a PermissionItem per Permissions entry, in declaration
     * order.
     */
    internal val `lambda$-644179616`: @Composable () -> Unit = {
        PermissionsListView()
            .ViewContent(PermissionsListView.ViewModel(
                listOf(LabelItem) + Permissions.entries.map { PermissionItem(it) },
                null,
                false
            ))
    }

    /**
     * Emits nothing when invoked.
     */
    internal val `lambda$46525529`: @Composable () -> Unit = {
    }
}
