/*
 * Robolectric tests of the home pager against the stub service. They check that there is one page
 * per saved city, with fields matching the service's own JSON. They cover week rows when days are
 * missing, and a single error page when the service is down. They cover the message for each kind
 * of failure, including the fallback to a cached forecast when a request throws. Finally, they
 * check that fetches merge by timestamp key, in timestamp order, with dots shown from two pages
 * up.
 */
package app.forecast

import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.Either
import app.error.DisplayError
import app.forecast.week.WeekForecastAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vallavel.titan.LONDON
import com.vallavel.titan.PARIS
import com.vallavel.titan.R
import com.vallavel.titan.TOKYO
import com.vallavel.titan.WeatherServiceStub
import com.vallavel.titan.core.data.models.DayOfWeek
import com.vallavel.titan.core.data.models.Forecast
import com.vallavel.titan.core.data.models.LocalCity
import com.vallavel.titan.homePage
import com.vallavel.titan.homePageCount
import com.vallavel.titan.homeViewModel
import com.vallavel.titan.launchMain
import com.vallavel.titan.saveCities
import com.vallavel.titan.waitFor
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate
import me.relex.circleindicator.CircleIndicator3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun startService() = WeatherServiceStub.start()

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Reads the same forecast JSON the app receives, straight from the stub, so assertions compare
     * against its real answer. The query is URL-encoded, so a space becomes a plus sign.
     */
    private fun answer(city: LocalCity): JsonObject {
        val base = RuntimeEnvironment.getApplication().getString(R.string.weather_service_url)
        val json = URL(base + "forecast?query=" + URLEncoder.encode(city.query, "UTF-8")).readText()
        return Gson().fromJson(json, JsonObject::class.java)
    }

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Walks the view tree depth first and collects every view with the condition icon id.
     */
    private fun icons(view: View): List<ImageView> = when {
        view.id == R.id.condition_icon -> listOf(view as ImageView)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { icons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsAPagePerSavedCityWithItsWeather() {
        saveCities(LONDON, PARIS)
        val activity = launchMain().get()
        waitFor("two pages") { homePageCount(activity) == 2 }

        listOf(LONDON, PARIS).forEachIndexed { position, city ->
            waitFor("the page of ${city.name} and its icons") {
                // Waits until all 7 condition icons are PictureDrawables, the type SvgModule
                // produces, so the SVG icons have decoded.
                homePage(activity, position)?.let { icons(it).size == 7 && icons(it).all { icon -> icon.drawable is PictureDrawable } } == true
            }
            val page = homePage(activity, position)!!
            val answer = answer(city)
            // The forecast object is keyed by date text, and today's entry is looked up with the
            // ISO form of the JVM's current date.
            val today = answer.getAsJsonObject("forecast").getAsJsonObject(LocalDate.now().toString())
            assertEquals(city.name, text(page, R.id.city_name))
            assertEquals(answer.getAsJsonObject("current").get("temperature").asString, text(page, R.id.current_temperature))
            assertEquals(today.getAsJsonObject("astro").get("sunrise").asString, text(page, R.id.sunrise_time))
            // The current temperature shows as the bare value, while the highest temperature gets
            // a degree sign appended.
            assertEquals(today.get("maxtemp").asString + "°", text(page, R.id.highest_temp_value))
            // The moon phase text is only checked to be non-empty, not compared with a value.
            assertTrue(text(page, R.id.moon_phase_text).isNotEmpty())
            waitFor("the moon icon") { page.findViewById<ImageView>(R.id.moon).drawable != null }
        }
        // The content area's background is loaded asynchronously, so the test waits for it.
        waitFor("the page background") { activity.binding.content.background != null }
        // With two pages, the dot indicator is visible.
        assertEquals(View.VISIBLE, activity.findViewById<CircleIndicator3>(R.id.indicator).visibility)
    }

    @Test
    fun theWeekListShowsEachDayItHoldsWhenEarlierDaysAreMissing() {
        // The same day's forecast is reused for every row; only the day keys matter here.
        val today = answer(LONDON).getAsJsonObject("forecast").getAsJsonObject(LocalDate.now().toString())
        val forecast = Gson().fromJson(today, Forecast::class.java)
        val activity = launchMain().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        // Only Friday and Sunday are given, so the list must show exactly those two rows in order,
        // with no blank rows for the missing days.
        list.adapter = WeekForecastAdapter(mapOf(DayOfWeek.FRIDAY to forecast, DayOfWeek.SUNDAY to forecast))
        waitFor("two rows") { list.childCount == 2 }
        assertEquals(listOf("Friday", "Sunday"), (0 until 2).map { text(list.getChildAt(it), R.id.week_day) })
    }

    @Test
    fun showsOnlyTheFirstErrorPageWhenTheServiceIsDown() {
        // The stub is stopped before launch, so every forecast request fails.
        WeatherServiceStub.stop()
        saveCities(LONDON, PARIS)
        val activity = launchMain().get()
        val viewModel = homeViewModel(activity)
        waitFor("two errors") { viewModel.weatherList.value?.size == 2 }

        // Each city gets its own Left entry with the message Network Error.
        assertEquals(listOf("Network Error", "Network Error"), viewModel.weatherList.value!!.map { (it as Either.Left).value.message })
        // Yet the pager holds a single page, so errors after the first are not shown as pages.
        assertEquals(1, homePageCount(activity))
        waitFor("the error page") { homePage(activity, 0) != null }
        val page = homePage(activity, 0)!!
        assertEquals(activity.getString(R.string.network_error), text(page, R.id.error_text))
        val errorView = page.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        // The error row is as tall as the screen, the value getScreenHeight returns.
        assertEquals(activity.resources.displayMetrics.heightPixels, errorView.layoutParams.height)
        // With a single page, the dots stay hidden.
        assertEquals(View.GONE, activity.findViewById<CircleIndicator3>(R.id.indicator).visibility)
    }

    @Test
    fun failedFetchesGiveErrorsAndAThrownRequestFallsBackToTheLastGoodForecast() {
        saveCities(LONDON)
        val activity = launchMain().get()
        val viewModel = homeViewModel(activity)
        // This first fetch succeeds for London, so the forecast cache now holds London's answer.
        waitFor("London") { viewModel.weatherList.value?.size == 1 }
        // errorOf fetches one city and waits for an entry with its timestamp, then returns that
        // entry's error message, or null when the entry is a forecast.
        fun errorOf(city: LocalCity): String? {
            viewModel.fetchWeatherData(listOf(city))
            waitFor("the answer for ${city.name}") { viewModel.weatherList.value!!.any { it is Either.Left && it.value.id == city.timestamp || it is Either.Right && it.value.timestamp == city.timestamp } }
            return viewModel.weatherList.value!!.filterIsInstance<Either.Left<DisplayError>>().firstOrNull { it.value.id == city.timestamp }?.value?.message
        }

        // A city the service does not know yields the message Not Found.
        assertEquals("Not Found", errorOf(LocalCity(4000, "Atlantis", null, null, "0", "0")))
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // With no active network, NetworkHandler returns null, which surfaces as Network not
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("Network not available", errorOf(PARIS))
        shadowOf(connectivity).setActiveNetworkInfo(network)
        WeatherServiceStub.stop()
        // The network is back but the stub is stopped, so requests throw. London falls back to its
        // cached answer and shows no error, while Tokyo, never fetched, gives Network Error in the
        // next line.
        assertEquals(null, errorOf(LONDON))
        assertEquals("Network Error", errorOf(TOKYO))
    }

    @Test
    fun mergesFetchesByKeyInTimestampOrderAndShowsDotsForTwoPagesOrMore() {
        saveCities(TOKYO)
        val activity = launchMain().get()
        val viewModel = homeViewModel(activity)
        val indicator = activity.findViewById<CircleIndicator3>(R.id.indicator)
        waitFor("Tokyo") { viewModel.weatherList.value?.size == 1 }
        // A single page shows no dots.
        assertEquals(View.GONE, indicator.visibility)

        // Tokyo is fetched again along with London; the entry is merged by timestamp, so Tokyo is
        // not duplicated and London comes first in timestamp order.
        viewModel.fetchWeatherData(listOf(TOKYO, LONDON))
        waitFor("London") { viewModel.weatherList.value?.size == 2 }
        assertEquals(listOf("London", "Tokyo"), viewModel.weatherList.value!!.map { (it as Either.Right).value.location.name })
        assertEquals(2, homePageCount(activity))
        // Two pages make the dots visible.
        assertEquals(View.VISIBLE, indicator.visibility)
    }
}
