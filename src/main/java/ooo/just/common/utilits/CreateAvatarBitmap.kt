/*
 * Draws a square avatar bitmap. It fills the square with a colour derived from the full name, then
 * centres white bold text from AvatarView.convertNameToAvatarText on it. dp2px and px2dp convert
 * between density-independent and physical pixels.
 */
package ooo.just.common.utilits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue

import kotlinx.getAvatarColor

import ooo.just.common.platform.ui.AvatarView

fun createAvatarBitmap(context: Context, fullName: String, sizeDp: Int = 38, textSize: Int = 7): Bitmap {
    val size = dp2px(sizeDp, context)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = Paint()
    paint.color = fullName.getAvatarColor(context)

    canvas.drawRect(0F, 0F, size.toFloat(), size.toFloat(), paint)

    val text = AvatarView.convertNameToAvatarText(fullName)

    val painter = Paint(Paint.ANTI_ALIAS_FLAG)
    painter.color = Color.WHITE
    // Text size is given in dp like the bitmap size, so the text keeps its proportion on every
    // screen density.
    painter.textSize = dp2px(textSize, context).toFloat()
    painter.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    val textBounds = Rect()
    painter.getTextBounds(text, 0, text.length, textBounds)

    val xPos = (bitmap.width - textBounds.width()) / 2f
    // Text is drawn from its baseline, so adding half the bounds height centres the glyphs
    // vertically; for example, size 100 and text height 20 give y = 60.
    val yPos = ((bitmap.height + textBounds.height()) / 2f)
    canvas.drawText(text, xPos, yPos, painter)

    return bitmap
}

/**
 * The result truncates toward zero, so 38 dp at density 2.625 is 99.75 and returns 99.
 */
fun dp2px(dp: Int, context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
).toInt()

/**
 * Inverse of dp2px without rounding, so the result keeps its fraction.
 */
fun px2dp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density
