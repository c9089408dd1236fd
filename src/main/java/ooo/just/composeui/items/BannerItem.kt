package ooo.just.composeui.items

import ooo.just.domain.items.ComposeItem

/**
 * The promo banner's place in a list; it has no state, so one instance stands for it.
 */
object BannerItem : ComposeItem
