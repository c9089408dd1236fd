/*
 * Matches an entry only when it is a PrivacySettingsItem; the list and position arguments are
 * ignored.
 */
package ooo.just.features.settings

import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem

class PrivacySettingsMatcher :
    Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, list: List<Any?>, int: Int): Boolean = item is PrivacySettingsItem
}
