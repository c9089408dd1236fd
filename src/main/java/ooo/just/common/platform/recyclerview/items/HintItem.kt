/*
 * HeterogeneousAdapter.Item without data, declared as a single shared object.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object HintItem : HeterogeneousAdapter.Item
