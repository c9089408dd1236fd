package ooo.just.common.platform

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behaviour the screen can lock: while swipeEnabled is false (locked is true) the
 * user can't drag the sheet, and the screen still moves it through its state. Set on a layout's
 * sheet with app:layout_behavior.
 */
class LockableBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    @set:JvmName("updateSwipeEnabled")
    var swipeEnabled: Boolean
        get() = isDraggable
        set(value) {
            isDraggable = value
        }

    var locked: Boolean
        get() = !swipeEnabled
        set(value) {
            swipeEnabled = !value
        }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
