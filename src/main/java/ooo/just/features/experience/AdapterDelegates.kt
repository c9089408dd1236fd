/*
 * Builds two view-binding adapter delegates for a mixed recycler list. One shows experience items
 * as tiled text with an icon on the left and a checkmark on the right when checked, and reports
 * clicks to a callback. The other shows a fixed hint text.
 */
package ooo.just.features.experience

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemHintTextBinding
import ooo.just.common.databinding.ItemTiledTextBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.HintItem
import ooo.just.domain.common.Experience

fun experienceAdapterDelegate(itemClickListener: (Experience) -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ExperienceItem, HeterogeneousAdapter.Item, ItemTiledTextBinding>(
        { layoutInflater, root -> ItemTiledTextBinding.inflate(layoutInflater, root, false) }) {
        // The listener is attached once, when the view holder is created. It reads `item` at click
        // time, so it reports whichever experience is bound when the tap happens.
        binding.root.setOnClickListener {
            itemClickListener(item.experience)
        }
        bind {
            // `isChecked` is set by ExperienceBindings by comparing each experience to the chosen
            // one. The same flag decides whether the right-side checkmark drawable is drawn or
            // cleared.
            binding.textviewItemtiledtext.isChecked = item.isChecked
            binding.textviewItemtiledtext.text =
                item.getTitle(binding.textviewItemtiledtext.context)
            // Checked items show a checkmark on the right side
            binding.textviewItemtiledtext.setCompoundDrawablesWithIntrinsicBounds(
                item.getIcon(binding.textviewItemtiledtext.context),
                null,
                if (item.isChecked) ContextCompat.getDrawable(
                    binding.textviewItemtiledtext.context,
                    R.drawable.ic_checkmark_circle_whilte
                ) else null,
                null
            )
        }
    }

fun hintAdapterDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<HintItem, HeterogeneousAdapter.Item, ItemHintTextBinding>(
        { layoutInflater, root -> ItemHintTextBinding.inflate(layoutInflater, root, false) }) {
        // The hint text does not depend on the item, so it is set once at creation and there is no
        // bind block.
        binding.textviewItemhinttext.text = binding.root.resources.getText(R.string.experience_hint)
    }
