/*
 * Data-free placeholder that RequestsBindings repeats seven times while requests load.
 */
package ooo.just.features.justcontacts.requests

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object RequestShimmerItem : HeterogeneousAdapter.Item
