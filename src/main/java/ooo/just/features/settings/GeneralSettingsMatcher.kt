/*
 * Matches an entry only when it is a GeneralSettingsItem; the list and position arguments are
 * ignored.
 */
package ooo.just.features.settings

import ooo.just.common.platform.recyclerview.items.GeneralSettingsItem

class GeneralSettingsMatcher :
    Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, list: List<Any?>, int: Int): Boolean = item is GeneralSettingsItem
}
