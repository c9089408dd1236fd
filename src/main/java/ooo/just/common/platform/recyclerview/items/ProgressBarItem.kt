/*
 * Stateless singleton item; every list holding it shares the same instance.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object ProgressBarItem : HeterogeneousAdapter.Item
