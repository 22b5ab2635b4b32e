/*
 * Stores the whole saved-city list as one JSON string in private shared preferences and parses it
 * back with Gson; each write replaces the entire list.
 */
package app.factory.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallavel.titan.core.data.models.LocalCity

/**
 * The saved cities, kept on the device as JSON in the app's preferences.
 */
class ApiClient {
    private val gson = Gson()

    fun readCities(context: Context): List<LocalCity> {
        // With nothing stored yet, this returns an empty list and never calls the parser.
        val json = preferences(context).getString(KEY_CITIES, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<LocalCity>>() {}.type)
    }

    fun writeCities(context: Context, cities: List<LocalCity>) {
        // commit writes synchronously, so a read right after sees the new list.
        preferences(context).edit().putString(KEY_CITIES, gson.toJson(cities)).commit()
    }

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "cities"
        private const val KEY_CITIES = "cities"
    }
}
