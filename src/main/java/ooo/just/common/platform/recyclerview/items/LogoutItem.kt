/*
 * Field-free HeterogeneousAdapter.Item; being an object, it has one instance.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object LogoutItem : HeterogeneousAdapter.Item
