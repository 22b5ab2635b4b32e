package com.vallavel.titan.core.data.models

/**
 * The weather service's autocomplete answer.
 */
data class AutoCompleteResult(
    val results: List<SearchResult>?
)
