package ooo.just.composeui.extension

/**
 * Provides positioning configuration for Custom dialog when it is displayed.
 *
 * Note: custom dialog positions are aligned with the maximum size allowed by the layout constraints e.g.
 * [CustomDialogPosition.Top] shows at the very top of the available area.
 */
sealed interface CustomDialogPosition {

    /**
     * Shows the dialog at the bottom of the view, offset upwards by the supplied vertical [padding].
     */
    class Bottom(val padding: Float = 0f) : CustomDialogPosition

    /**
     * Shows the dialog at the top of the view, offset downwards by the supplied vertical [padding].
     */
    class Top(val padding: Float = 0f) : CustomDialogPosition
}
