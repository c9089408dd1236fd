/*
 * Field-free HeterogeneousAdapter.Item singleton; every list reuses this one shared instance.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object AdsEditItem : HeterogeneousAdapter.Item
