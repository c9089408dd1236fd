/*
 * Data-free singleton item; all references to it point to one instance.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object ErrorItem : HeterogeneousAdapter.Item
