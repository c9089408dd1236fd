/*
 * Singleton HeterogeneousAdapter.Item carrying no data; one instance is shared.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object MoreSettingsItem : HeterogeneousAdapter.Item
