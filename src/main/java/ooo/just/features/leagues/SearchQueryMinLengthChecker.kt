package ooo.just.features.leagues

/**
 * Requires at least 2 characters: "a" and "" fail, "ab" passes.
 */
internal val SearchQueryMinLengthChecker = { query: CharSequence -> query.length >= 2 }
