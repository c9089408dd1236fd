package ooo.just.domain.entities.career
