/*
 * Builds two row delegates for a mixed-type list adapter. The first draws a DisciplineTypeItem as
 * a checkable tile with its icon and title, and reports clicks with that item's discipline type.
 * The second draws the HintItem row as a fixed hint string.
 */
package ooo.just.features.disciplinetypes

import androidx.core.content.ContextCompat

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.R
import ooo.just.common.databinding.ItemHintTextBinding
import ooo.just.common.databinding.ItemTiledTextBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.HintItem
import ooo.just.domain.common.DisciplineType

fun disciplineTypeAdapterDelegate(itemClickListener: (DisciplineType) -> Unit) =
    adapterDelegateViewBinding<DisciplineTypeItem, HeterogeneousAdapter.Item, ItemTiledTextBinding>(
        { layoutInflater, root -> ItemTiledTextBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener is attached once when the holder is created, but it reads item when the
        // click happens, so it reports whichever item is bound at that moment.
        binding.root.setOnClickListener { itemClickListener(item.disciplineType) }
        bind {
            binding.textviewItemtiledtext.apply {
                isChecked = item.isChecked
                text = item.getTitle(context)
                // The icon goes on the left and the checkmark on the right. Passing null when the
                // item is unchecked clears any checkmark left over from an earlier binding of a
                // recycled row.
                setCompoundDrawablesWithIntrinsicBounds(
                    item.getIcon(context),
                    null,
                    if (item.isChecked) ContextCompat.getDrawable(context, R.drawable.ic_checkmark_circle_whilte)
                    else null,
                    null,
                )
            }
        }
    }

fun hintTextAdapterDelegate() =
    adapterDelegateViewBinding<HintItem, HeterogeneousAdapter.Item, ItemHintTextBinding>(
        { layoutInflater, root -> ItemHintTextBinding.inflate(layoutInflater, root, false) }
    ) {
        // The text is set once at creation rather than in bind, because the hint row carries no
        // per-item data.
        binding.textviewItemhinttext.text = binding.root.context.getText(R.string.disciplinetypes_hint)
    }
