package ooo.just.features.clubprofile

internal object CandidatesCountMapper : (ClubProfileView.ViewModel) -> String {

    override fun invoke(p1: ClubProfileView.ViewModel): String {
        // The count is already a String, so it is passed through without formatting.
        return p1.candidatesCount
    }
}
