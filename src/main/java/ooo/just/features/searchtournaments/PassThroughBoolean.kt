package ooo.just.features.searchtournaments

/**
 * Проброс [Boolean] на выход
 */
object PassThroughBoolean : (Boolean) -> Boolean {
    /**
     * Identity mapping: true and false are both returned unchanged.
     */
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
