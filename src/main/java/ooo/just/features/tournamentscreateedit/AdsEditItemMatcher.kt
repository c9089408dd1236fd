/*
 * Tells an adapter delegate which entries it handles: any AdsEditItem matches, whatever the list
 * and position.
 */
package ooo.just.features.tournamentscreateedit

import ooo.just.common.platform.recyclerview.items.AdsEditItem

object AdsEditItemMatcher : Function3<Any?, List<*>, Int, Boolean> {

    override fun invoke(item: Any?, items: List<*>, position: Int) = item is AdsEditItem
}
