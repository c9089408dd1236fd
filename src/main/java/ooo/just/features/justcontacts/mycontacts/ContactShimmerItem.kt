/*
 * Holds the list item that stands for a contact row while contacts load.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object ContactShimmerItem : HeterogeneousAdapter.Item
