package ooo.just.features.searchvacancy
