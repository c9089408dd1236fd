package ooo.just.domain.common
