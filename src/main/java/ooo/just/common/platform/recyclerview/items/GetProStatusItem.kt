/*
 * Stateless object item for a HeterogeneousAdapter; exactly one instance exists.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object GetProStatusItem : HeterogeneousAdapter.Item
