/*
 * Lists the statistic kinds as plain constants with no JSON names.
 */
package ooo.just.domain.common.mining

enum class StatsActivity {

    Time,

    Pulse,

    Steps,

    Effectiveness,

    Distance,

    AverageSpeed,

}
