/*
 * Renders the disciplines screen's list entries inside a heterogeneous RecyclerView adapter, with
 * one delegate per item class: plain bordered discipline rows, a hint header, and icon tiles. Both
 * kinds of discipline row pass the bound item's discipline entity to the caller's click listener,
 * and the hint delegate only sets text. The plain-row delegate reads the list it is given to pick
 * a border, so that list must be the one the adapter displays.
 */
package ooo.just.features.disciplines

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemDisciplinesSimpleTextBinding
import ooo.just.common.databinding.ItemHintTextBinding
import ooo.just.common.databinding.ItemTiledTextBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.getIcon

internal fun disciplinesSimpleDelegate(
    items: List<HeterogeneousAdapter.Item>?,
    itemClickListener: (JustDisciplineEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    // The first type argument limits this delegate to DisciplineItem entries, even though the
    // adapter holds any HeterogeneousAdapter.Item.
    return adapterDelegateViewBinding<DisciplineItem, HeterogeneousAdapter.Item, ItemDisciplinesSimpleTextBinding>(
        { inflater, root -> ItemDisciplinesSimpleTextBinding.inflate(inflater, root, false) },
    ) {
        // The listener is attached once per view holder and reads item when clicked, so a recycled
        // row reports the discipline it currently shows.
        binding.root.setOnClickListener {
            itemClickListener(item.discipline)
        }
        bind {
            binding.textviewItemsimpletext.text = item.discipline.name
            // Border shape depends on the item's place within a run of consecutive discipline items
            binding.textviewItemsimpletext.background = ContextCompat.getDrawable(
                binding.textviewItemsimpletext.context,
                when {
                    // Without a list there is no neighbour information, so each row gets the
                    // middle-of-run border.
                    items == null -> R.drawable.disciplineitem_bordered

                    // A row with no DisciplineItem before it that is also the last entry is a run
                    // of one; at position 0, getOrNull(-1) gives null, which also counts as no
                    // DisciplineItem.
                    items.getOrNull(bindingAdapterPosition - 1) !is DisciplineItem &&
                        bindingAdapterPosition == items.size - 1 ->
                        R.drawable.disciplineitem_single_bordered

                    // For example, in [HintItem, DisciplineItem, DisciplineItem], position 1
                    // follows a hint and gets the first border, and position 2 falls through to
                    // the last border.
                    items.getOrNull(bindingAdapterPosition - 1) !is DisciplineItem ->
                        R.drawable.disciplineitem_first_bordered

                    // This is reached only when the previous entry is a DisciplineItem, so the row
                    // ends a run of two or more.
                    bindingAdapterPosition == items.size - 1 ->
                        R.drawable.disciplineitem_last_bordered

                    else -> R.drawable.disciplineitem_bordered
                },
            )
        }
    }
}

internal fun hintDisciplineDelegate(
    disciplineType: DisciplineType,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    return adapterDelegateViewBinding<HintItem, HeterogeneousAdapter.Item, ItemHintTextBinding>(
        { inflater, root -> ItemHintTextBinding.inflate(inflater, root, false) },
    ) {
        bind {
            // Only the Mmo type gets its own hint, and every other type shares the general one.
            binding.textviewItemhinttext.text = binding.root.context.getText(
                if (disciplineType == DisciplineType.Mmo) R.string.mmo_choose_discipline_hint
                else R.string.choose_discipline_hint,
            )
        }
    }
}

internal fun iconedDisciplineDelegate(
    itemClickListener: (JustDisciplineEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    return adapterDelegateViewBinding<IconedDisciplineItem, HeterogeneousAdapter.Item, ItemTiledTextBinding>(
        { inflater, root -> ItemTiledTextBinding.inflate(inflater, root, false) },
    ) {
        binding.root.setOnClickListener {
            itemClickListener(item.discipline)
        }
        bind {
            binding.textviewItemtiledtext.text = item.discipline.name
            // Puts the entity's icon at the start and the section arrow at the end, with nothing
            // above or below, sized to their intrinsic bounds.
            binding.textviewItemtiledtext.setCompoundDrawablesWithIntrinsicBounds(
                item.discipline.getIcon(binding.textviewItemtiledtext.context),
                null,
                ContextCompat.getDrawable(
                    binding.textviewItemtiledtext.context,
                    R.drawable.ic_section_arrow,
                ),
                null,
            )
        }
    }
}
