/*
 * Formats a marker count as a short label: below 1000 it shows the exact number, and above that it
 * rounds down to a thousands or ten-thousands step with a K suffix.
 */
package ooo.just.common.vendor.yandexmaps

fun getTextPin(count: Int): String {
    return when {
        // Negative counts also land here, so -5 prints as "-5".
        count < 1000 -> {
            count.toString()
        }

        // Each thousand in 1000..9999 rounds down, so 2500 gives "2K".
        count in 1000..1999 -> {
            "1K"
        }

        count in 2000..2999 -> {
            "2K"
        }

        count in 3000..3999 -> {
            "3K"
        }

        count in 4000..4999 -> {
            "4K"
        }

        count in 5000..5999 -> {
            "5K"
        }

        count in 6000..6999 -> {
            "6K"
        }

        count in 7000..7999 -> {
            "7K"
        }

        count in 8000..8999 -> {
            "8K"
        }

        count in 9000..9999 -> {
            "9K"
        }

        // From here only the ten-thousands digit counts: 15000 and 19999 both give "10K", and
        // anything from 100000 up falls to the else branch as "100K".
        count in 10000..19999 -> {
            "10K"
        }

        count in 20000..29999 -> {
            "20K"
        }

        count in 30000..39999 -> {
            "30K"
        }

        count in 40000..49999 -> {
            "40K"
        }

        count in 50000..59999 -> {
            "50K"
        }

        count in 60000..69999 -> {
            "60K"
        }

        count in 70000..79999 -> {
            "70K"
        }

        count in 80000..89999 -> {
            "80K"
        }

        count in 90000..99999 -> {
            "90K"
        }

        else -> {
            "100K"
        }
    }
}
