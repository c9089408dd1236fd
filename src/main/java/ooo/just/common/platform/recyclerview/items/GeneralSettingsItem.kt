/*
 * Singleton HeterogeneousAdapter.Item with no fields; one shared instance everywhere.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object GeneralSettingsItem : HeterogeneousAdapter.Item
