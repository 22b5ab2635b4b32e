/*
 * Robolectric tests of the saved-cities screen against the stub weather service. They check that
 * swiping a row left removes the city from the list, from storage and from the home pager, and
 * that this also holds for a city whose forecast failed. They also check that two swipes in quick
 * succession both take effect. A direct use-case test checks that deleting a city with a timestamp
 * that is not saved leaves the stored list unchanged.
 */
package app.cities

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cities.usecase.DeleteCityUseCase
import app.cities.usecase.ReadCitiesUseCase
import app.cities.usecase.WriteCitiesUseCase
import app.factory.repository.ApiClient
import com.bumptech.glide.Glide
import com.vallavel.titan.LONDON
import com.vallavel.titan.PARIS
import com.vallavel.titan.R
import com.vallavel.titan.TOKYO
import com.vallavel.titan.WeatherServiceStub
import com.vallavel.titan.core.data.models.LocalCity
import com.vallavel.titan.cityNames
import com.vallavel.titan.clickNavigation
import com.vallavel.titan.homePage
import com.vallavel.titan.homePageCount
import com.vallavel.titan.launchMain
import com.vallavel.titan.saveCities
import com.vallavel.titan.savedCities
import com.vallavel.titan.scenes.ActivityMain
import com.vallavel.titan.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs the Android framework classes on the JVM, so the activity and views work
 * without a device.
 */
@RunWith(RobolectricTestRunner::class)
class CitiesTest {

    /**
     * Runs before each test, so every launch starts with the stub service up.
     */
    @Before
    fun startService() = WeatherServiceStub.start()

    /**
     * Glide is a process-wide singleton; tearing it down after each test stops one test's requests
     * from reaching the next.
     */
    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Null while another fragment fills the main content or before the cities view exists, so
     * callers poll it inside waits.
     */
    private fun citiesList(activity: ActivityMain): RecyclerView? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_content) as? CitiesFragment)?.view?.findViewById(R.id.recycler)

    /** Drags the row at position across the list to the left, as a finger would. */
    private fun swipeLeft(list: RecyclerView, position: Int) {
        // The row must already be laid out; otherwise the !! fails the test.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Touches at the row's vertical middle, so every event stays on the same row.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // The drag goes down 10 px inside the right edge, then makes ten moves of a tenth of the
        // width each. For a width of 1000, x goes 890, 790, and so on down to -10.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, list.width - 10f, y, 0))
        for (step in 1..10) {
            val x = list.width - 10f - step * list.width / 10f
            // Events are spaced 10 ms apart, so the finger crosses the full width in 100 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        // The up event lands a full width left of the origin, 10 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, -list.width.toFloat(), y, 0))
    }

    @Test
    fun swipingACityLeftDeletesItEverywhere() {
        saveCities(LONDON, PARIS, TOKYO)
        val activity = launchMain().get()
        // Home must show one page per saved city before the test navigates away.
        waitFor("three pages") { homePageCount(activity) == 3 }

        clickNavigation(activity)
        waitFor("the saved cities") { citiesList(activity)?.let { cityNames(it) } == listOf("London", "Paris", "Tokyo") }
        // Child 1 is Paris; its second line joins region and country with a comma and a space.
        val regionCountry = citiesList(activity)!!.getChildAt(1).findViewById<TextView>(R.id.region_country).text
        assertEquals("Ile-de-France, France", regionCountry)

        // Swiping row 1 must remove Paris from both the list and storage, leaving London then
        // Tokyo.
        swipeLeft(citiesList(activity)!!, 1)
        waitFor("Paris to go") { cityNames(citiesList(activity)!!) == listOf("London", "Tokyo") }
        assertEquals(listOf(LONDON, TOKYO), savedCities())

        // Back on home, the Paris page is gone, so page 1 now belongs to Tokyo.
        clickNavigation(activity)
        waitFor("home without Paris") { homePageCount(activity) == 2 && homePage(activity, 1) != null }
        assertEquals("Tokyo", homePage(activity, 1)!!.findViewById<TextView>(R.id.city_name).text)

        // A second launch reads storage again, which shows the delete was persisted and not only
        // displayed.
        val restarted = launchMain().get()
        waitFor("the remaining pages after a restart") { homePageCount(restarted) == 2 }
    }

    @Test
    fun deletingACityWhoseFetchFailedDropsItsErrorPage() {
        // A city with timestamp 4000 whose forecast, as HomeTest shows, answers Not Found, so home
        // gets an error page for it.
        saveCities(LONDON, LocalCity(4000, "Atlantis", null, null, "0", "0"))
        val activity = launchMain().get()
        waitFor("the error page") { homePage(activity, 0)?.findViewById<TextView>(R.id.error_text) != null }

        clickNavigation(activity)
        waitFor("the saved cities") { citiesList(activity)?.let { cityNames(it) } == listOf("London", "Atlantis") }
        swipeLeft(citiesList(activity)!!, 1)
        // The delete must reach storage even though this city only ever had an error page.
        waitFor("Atlantis to go") { savedCities() == listOf(LONDON) }

        clickNavigation(activity)
        // With Atlantis deleted, home's first page shows London's weather instead of an error.
        waitFor("the London page") { homePage(activity, 0)?.findViewById<TextView>(R.id.city_name)?.text == "London" }
    }

    @Test
    fun twoQuickSwipesDeleteTheTwoSwipedCities() {
        saveCities(LONDON, PARIS, TOKYO)
        val activity = launchMain().get()
        clickNavigation(activity)
        waitFor("the saved cities") { citiesList(activity)?.let { cityNames(it) } == listOf("London", "Paris", "Tokyo") }
        val list = citiesList(activity)!!
        // Reads ItemTouchHelper's private mCallback by reflection, taking item decoration 1 as the
        // helper, so onSwiped can be called directly without touch timing.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(list.getItemDecorationAt(1)) as ItemTouchHelper.Callback
        // Runs all pending main-thread work once; after that the looper runs only when something
        // drives it.
        val mainLooper = shadowOf(Looper.getMainLooper()).apply { idle() }
        /** Waits, without running the main looper, for the delete to be stored and its completion posted. */
        fun waitForDelete(vararg left: LocalCity) {
            val end = System.currentTimeMillis() + 5000
            // Loops until storage matches the expected list and the main looper has queued work,
            // meaning the delete's completion is posted but not yet run; it fails after 5000 ms.
            while (savedCities() != left.toList() || mainLooper.isIdle) {
                assertTrue("timed out waiting for the delete", System.currentTimeMillis() < end)
                Thread.sleep(10)
            }
        }

        // London's delete finishes before Paris is swiped, but the list shows it only afterwards.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        waitForDelete(PARIS, TOKYO)
        // Position 1 is still Paris because London's removal has not reached the adapter, so
        // storage must then hold only Tokyo.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        waitForDelete(TOKYO)
        // Once the queued completions run, the list must show only Tokyo.
        waitFor("only Tokyo") { cityNames(list) == listOf("Tokyo") }
    }

    @Test
    fun deletingACityThatIsNotSavedKeepsTheList() = runBlocking {
        saveCities(LONDON, PARIS)
        val store = ApiClient()
        // The use cases are built over a new ApiClient, which reads and writes the same
        // preferences that saveCities filled.
        val delete = DeleteCityUseCase(WriteCitiesUseCase(store, Dispatchers.IO), ReadCitiesUseCase(store, Dispatchers.IO), Dispatchers.IO)

        // This city differs from the saved Paris only in its timestamp; the unchanged list shows
        // that a matching name and coordinates are not enough to delete.
        delete(RuntimeEnvironment.getApplication(), PARIS.copy(timestamp = 1))

        assertEquals(listOf(LONDON, PARIS), savedCities())
    }
}
