package ooo.just.features.searchtournaments
