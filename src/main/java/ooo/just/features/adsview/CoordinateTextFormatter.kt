/*
 * Builds the vacancy's date-and-place line from the publication date, city and country, skipping
 * any part that is missing. A separator is added only when a later part exists: with all three
 * parts it reads as date • city, country, and with only a country it is just the country name.
 */
package ooo.just.features.adsview

import android.data.isoDateFormat
import android.data.messagesDateFormatter
import android.widget.TextView

internal class CoordinateTextFormatter(
    private val textView: TextView
) : (AdsViewView.ViewModel) -> String {
    override fun invoke(value: AdsViewView.ViewModel): String = StringBuilder().also {
        value.vacancyEntity.let { vacancyEntity ->
            if (vacancyEntity.publicationDate.isNotEmpty()) {
                // A null parse result drops both the date and its bullet.
                isoDateFormat.parse(vacancyEntity.publicationDate)?.let { date ->
                    it.append(messagesDateFormatter(textView.context, date))
                    if (vacancyEntity.city != null || vacancyEntity.country != null) it.append(" • ")
                }
            }
            vacancyEntity.city?.let { city ->
                it.append(city.name)
                if (vacancyEntity.country != null) it.append(", ")
            }
            vacancyEntity.country?.let { country ->
                it.append(country.name)
            }
        }
    }.toString()
}
