package ooo.just.domain.usecases

/**
 * Marker interface to mark case-class as useCase.
 */
interface UseCase
