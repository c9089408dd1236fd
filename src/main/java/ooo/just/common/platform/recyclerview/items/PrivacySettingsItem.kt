/*
 * Data-free HeterogeneousAdapter.Item, declared as an object with one instance.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object PrivacySettingsItem : HeterogeneousAdapter.Item
