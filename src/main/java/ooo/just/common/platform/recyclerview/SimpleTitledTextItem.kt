package ooo.just.common.platform.recyclerview

/**
 * A title with its explanation, shown by TitledTextAdapter.
 */
data class SimpleTitledTextItem(
    override val title: String,
    override val text: String
) : TitledTextAdapter.Item
