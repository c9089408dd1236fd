/*
 * Stateless HeterogeneousAdapter.Item declared as an object, so exactly one instance exists.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object BlackButtonItem : HeterogeneousAdapter.Item
