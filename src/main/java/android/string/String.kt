/*
 * Text helpers for title-casing words and pulling a numeric amount out of formatted text.
 */
package android.string

fun String.capitalizeWords(delimiter:String = " ", separator:String = " "):String =
    this.split(delimiter).joinToString(separator) {
        it.lowercase()
            .replaceFirstChar{
                it.titlecase()
            }
    }

/**
 * Keeps the span from the first digit to the last and then only digits and dots, so "USD 1,250.50
 * total" gives "1250.50". With no digit, the indices are -1 and 0, and substring throws.
 */
fun String.getAmount():String {
    val beginIndex =
        this
            .indexOfFirst(Character::isDigit)
    val endIndex =
        this
            .indexOfLast (Character::isDigit)
            .plus(1)

     return this
         .substring(beginIndex,endIndex)
         .filter { it.isDigit() || it == '.' }
}
