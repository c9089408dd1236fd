/*
 * Wraps a Permissions value so it can be used as a ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.Permissions
import ooo.just.domain.items.ComposeItem

class PermissionItem(
    val permissions: Permissions,
) : ComposeItem
