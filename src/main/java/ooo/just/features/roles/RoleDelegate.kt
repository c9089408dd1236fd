/*
 * Builds a list-adapter delegate that shows each RoleItem as a tiled text row. A click passes the
 * bound item's role to the caller's listener. Each bind sets the checked state, the title, the
 * start icon and a trailing checkmark that appears only when the item is checked.
 */
package ooo.just.features.roles

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemTiledTextBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.Role

fun roleDelegate(itemClickListener: (Role) -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<RoleItem, HeterogeneousAdapter.Item, ItemTiledTextBinding>(
        { layoutInflater, root -> ItemTiledTextBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener {
            itemClickListener.invoke(item.role)
        }
        bind {
            with(binding.textviewItemtiledtext) {
                isChecked = item.isChecked
                text = item.getTitle(context)
                // The drawable slots are start, top, end and bottom. Passing null for the end slot
                // when unchecked clears a checkmark left on a reused row.
                setCompoundDrawablesWithIntrinsicBounds(
                    item.getIcon(context),
                    null,
                    if (item.isChecked) ContextCompat.getDrawable(context, R.drawable.ic_checkmark_circle_whilte) else null,
                    null
                )
            }
        }
    }
