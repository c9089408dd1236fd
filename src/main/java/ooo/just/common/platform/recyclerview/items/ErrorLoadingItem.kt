/*
 * Another data-free HeterogeneousAdapter.Item object, a type distinct from ErrorItem.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object ErrorLoadingItem : HeterogeneousAdapter.Item
