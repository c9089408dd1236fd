/*
 * Feeds the preview one PermissionItem for each Permissions entry, in declaration order.
 */
package ooo.just.features.permissionsdescription

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ooo.just.composeui.items.PermissionItem
import ooo.just.domain.common.Permissions

internal class PermissionParams : PreviewParameterProvider<PermissionItem> {
    override val values: Sequence<PermissionItem>
        get() = Permissions.entries.map {
            PermissionItem(it)
        }.asSequence()
}
