package ooo.just.features.searchsportsmen
