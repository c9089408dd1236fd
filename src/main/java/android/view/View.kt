/*
 * Extension helpers on View for the soft keyboard, background access, dp conversion, delayed
 * actions and margins.
 */
package android.view

import android.content.Context
import android.content.dip
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager

fun View.showSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT flags the request as implicit rather than forced by the user.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so the view must be attached to a window for the hide request
    // to have a target.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(view: View) = view.hideSoftKeyboard()

var View.backgroundDrawable:Drawable?
    get()      = background
    set(draw)  = setBackground(draw)

fun View.dip(value: Int):Int = context.dip(value)
fun View.dip(value: Float):Int = context.dip(value)

/**
 * Wraps the lambda in a Runnable and swaps the argument order to match View.postDelayed.
 */
fun View.postDelayed(delayMillis: Long, action: ()->Unit) =
    postDelayed(Runnable (action),delayMillis)

/**
 * The layout params must be MarginLayoutParams or the cast throws. The dimension's fractional
 * pixels are truncated by toInt.
 */
fun View.setLeftMargin(dimensionResId:Int){
    (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
        resources.getDimension(dimensionResId).toInt()
}
