package app.cities

/**
 * Receives the timestamp of a city once its removal has finished.
 */
interface CityRemovedCallback {

    fun onCityRemoved(id: Long)
}
