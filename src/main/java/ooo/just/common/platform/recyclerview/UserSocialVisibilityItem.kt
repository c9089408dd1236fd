/*
 * Pairs a UserSocialVisibility with the text shown for it in a SimpleTextAdapter row.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.UserSocialVisibility

data class UserSocialVisibilityItem(
    val visibility: UserSocialVisibility,
    override val text: String
) : SimpleTextAdapter.Item
