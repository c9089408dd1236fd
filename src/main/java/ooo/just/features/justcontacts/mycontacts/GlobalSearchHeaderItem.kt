/*
 * Holds the list item for the header above the global search results.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object GlobalSearchHeaderItem : HeterogeneousAdapter.Item
