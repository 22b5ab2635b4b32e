package com.vallavel.titan.core.data.models

import java.util.Date

/**
 * Equality includes timestamp, so two entries for one place differ while sharing an id.
 */
data class LocalCity(
    val timestamp: Long,
    val name: String?,
    val country: String?,
    val region: String?,
    val lng: String,
    val lat: String,
    val version: String = "v1.0"
) {
    /**
     * Uses only the coordinate text, so "51.5" and "51.50" give different ids.
     */
    val id: Int
        get() = "$lat,$lng".hashCode()

    /**
     * Name (or region) and region (or country), without duplicates, joined by commas
     */
    val query: String
        get() = listOf(name ?: region, region ?: country).distinct().joinToString()
}

/**
 * Maps a search result to a LocalCity stamped with the current time
 */
fun SearchResult.mapToDisplay() = LocalCity(
    timestamp = Date().time,
    name = name,
    country = country,
    region = region,
    lng = lon,
    lat = lat
)
