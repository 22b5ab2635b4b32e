/*
 * Holds lookup tables from code text to icon info, read from JSON assets; the weather-code table
 * loads on first use, and moonPhases is a settable map that stays empty until assigned.
 */
package app.location

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallavel.titan.core.data.models.JsonInfo

/**
 * Icons and descriptions from the assets: weather codes and moon phases.
 */
object IconLoader {
    private const val WEATHER_CODES = "weather_codes.json"

    var moonPhases: Map<String, JsonInfo> = emptyMap()
    private var weatherCodes: Map<String, JsonInfo> = emptyMap()

    fun getIcon(context: Context, code: Long?): JsonInfo? {
        if (weatherCodes.isEmpty()) {
            weatherCodes = loadJson(WEATHER_CODES, context)
        }
        // Codes are looked up by their decimal text; for example, a code of 5 is found under the
        // key "5".
        return weatherCodes[code?.toString()]
    }

    fun loadJson(file: String, context: Context): Map<String, JsonInfo> =
        context.assets.open(file).bufferedReader().use {
            Gson().fromJson(it, object : TypeToken<Map<String, JsonInfo>>() {}.type)
        }
}
