package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.ReportCause

@JsonApi(type = "sport_club_report_requests")
class ReportSportClubData : Resource() {

    /**
     * The cause is nullable, so a report can carry a type with no cause text.
     */
    private var cause: String? = null

    fun getCause(): String? =  cause

    fun setCause(rawCause: String?) {
        this.cause = rawCause
    }

    // Kept as a property so its getter does not clash with Resource.getType() at the Kotlin level
    var type: ReportCause? = null

}
