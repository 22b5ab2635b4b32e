package com.vallavel.titan.core.data.models

/**
 * Search result, mapped to LocalCity via mapToDisplay
 */
data class SearchResult(
    val name: String,
    val country: String,
    val region: String,
    val lon: String,
    val lat: String
)
