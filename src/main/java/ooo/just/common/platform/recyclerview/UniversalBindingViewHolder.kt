/*
 * A ViewHolder that wraps any ViewBinding and uses its root as the item view. Adapters cast
 * binding back to their own binding type.
 */
package ooo.just.common.platform.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class UniversalBindingViewHolder(
    fragmentBinding: ViewBinding
) : RecyclerView.ViewHolder(fragmentBinding.root) {
    val binding = fragmentBinding
}
