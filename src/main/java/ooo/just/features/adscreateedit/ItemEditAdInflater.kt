/*
 * Inflates the ad edit row's binding with attachToParent set to false, because RecyclerView
 * attaches item views itself and a view that already has a parent would be rejected.
 */
package ooo.just.features.adscreateedit

import android.view.LayoutInflater
import android.view.ViewGroup
import ooo.just.features.adscreateedit.databinding.ItemEditAdBinding

internal object ItemEditAdInflater : (LayoutInflater, ViewGroup) -> ItemEditAdBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup
    ) = ItemEditAdBinding.inflate(layoutInflater, root, false)
}
