/*
 * Data-free singleton placeholder entry for a HeterogeneousAdapter list.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object SuggestedContactsShimmerItem : HeterogeneousAdapter.Item
