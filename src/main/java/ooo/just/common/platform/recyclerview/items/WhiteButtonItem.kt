/*
 * Field-free HeterogeneousAdapter.Item object, a type separate from BlackButtonItem.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object WhiteButtonItem : HeterogeneousAdapter.Item
