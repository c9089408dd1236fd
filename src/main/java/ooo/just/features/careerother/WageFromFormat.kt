/*
 * Prefixes the wage text with a dollar sign, so "100" becomes "$100".
 */
package ooo.just.features.careerother

private object WageFromFormat : (String) -> String {
    override fun invoke(str: String): String = "$" + str
}
