/*
 * HeterogeneousAdapter.Item with no fields, declared once as a shared object.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object ShimmerItem : HeterogeneousAdapter.Item
