/*
 * Data-free singleton list entry that a HeterogeneousAdapter list can hold.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object SuggestedContactsItem : HeterogeneousAdapter.Item
