/*
 * Holds one day's forecast that Gson reads from JSON.
 */
package com.vallavel.titan.core.data.models

import com.google.gson.annotations.SerializedName

/**
 * Unannotated property names must equal their JSON keys exactly, while uvIndex reads the uv_index
 * key.
 */
data class Forecast (
    val date: String,
    val astro: Astro,
    val mintemp: Long,
    val maxtemp: Long,
    val avgtemp: Long,
    val totalsnow: Double,
    val sunhour: Double,
    @SerializedName("uv_index")
    val uvIndex: Long,
    val hourly: List<Hourly>
)
