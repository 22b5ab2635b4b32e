/*
 * Sunrise, sunset and an optional moon phase, parsed by Gson.
 */
package com.vallavel.titan.core.data.models

import com.google.gson.annotations.SerializedName

data class Astro(
    val sunrise: String,
    val sunset: String,
    @SerializedName("moon_phase")
    val moonPhase: String?
)
