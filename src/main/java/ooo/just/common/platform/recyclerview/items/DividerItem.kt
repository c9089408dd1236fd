/*
 * HeterogeneousAdapter.Item with no data; as an object, one instance serves every use.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object DividerItem : HeterogeneousAdapter.Item
