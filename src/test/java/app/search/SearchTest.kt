/*
 * Checks city search under Robolectric. One test walks from the toolbar to the search dialog and
 * picks a result; the others call the autocomplete and distinct-write use cases directly.
 * WeatherServiceStub keeps its process across tests, so the process that the autocomplete test
 * stops is started again by the next test's @Before.
 */
package app.search

import android.net.ConnectivityManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.cache.Either
import app.cities.CitiesFragment
import app.cities.usecase.AutoCompleteUseCase
import app.cities.usecase.DistinctWriteCitiesUseCase
import app.cities.usecase.ReadCitiesUseCase
import app.cities.usecase.WriteCitiesUseCase
import app.error.DomainError
import app.factory.repository.ApiClient
import app.factory.repository.DataSource
import app.location.NetworkHandler
import app.search.ui.SearchFragment
import com.bumptech.glide.Glide
import com.vallavel.titan.LONDON
import com.vallavel.titan.PARIS
import com.vallavel.titan.R
import com.vallavel.titan.TitanApplication
import com.vallavel.titan.WeatherServiceStub
import com.vallavel.titan.cityNames
import com.vallavel.titan.clickNavigation
import com.vallavel.titan.launchMain
import com.vallavel.titan.saveCities
import com.vallavel.titan.savedCities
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

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * start returns at once while an earlier test's process is still alive.
     */
    @Before
    fun startService() = WeatherServiceStub.start()

    /**
     * Glide keeps one instance per process, tied to the application it first saw; tearing it down
     * lets the next test's new application get its own.
     */
    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun findsACityAndAddsIt() {
        // Saved before launch, Paris heads the list, so London must land second.
        saveCities(PARIS)
        val activity = launchMain().get()
        clickNavigation(activity)
        waitFor("the cities screen") { activity.supportFragmentManager.findFragmentById(R.id.main_content) is CitiesFragment }
        val cities = activity.supportFragmentManager.findFragmentById(R.id.main_content) as CitiesFragment
        val citiesList = cities.requireView().findViewById<RecyclerView>(R.id.recycler)

        cities.requireView().findViewById<android.view.View>(R.id.btn_search).performClick()
        waitFor("the search dialog") { (activity.supportFragmentManager.findFragmentByTag("SearchFragment") as? SearchFragment)?.dialog?.isShowing == true }
        val search = activity.supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment
        // Back presses and outside touches may not dismiss the dialog.
        assertEquals(false, search.isCancelable)
        val results = search.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Passing true submits at once. 'Lon' has three characters, as many as the length rule
        // checked in the next test asks for.
        search.requireView().findViewById<SearchView>(R.id.search_box).setQuery("Lon", true)
        waitFor("the matching cities") { cityNames(results) == listOf("London", "Londonderry", "Long Beach") }

        results.getChildAt(0).performClick()
        // Polls storage for up to ten seconds without running the main looper; on timeout the loop
        // just ends and the checks below report it.
        val end = System.currentTimeMillis() + 10000
        while (savedCities().size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        waitFor("London in the cities list") { cityNames(citiesList) == listOf("Paris", "London") }
        assertEquals(listOf("Paris", "London"), savedCities().map { it.name })
        assertTrue(savedCities()[1].timestamp > PARIS.timestamp)
        // A dismissed dialog may be gone or only hidden, and either counts.
        assertTrue(search.dialog == null || !search.dialog!!.isShowing)
    }

    @Test
    fun autoCompleteAnswersItsChecksInOrder() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as TitanApplication
        val autoComplete = AutoCompleteUseCase(app.component.repository.get() as DataSource, NetworkHandler(app), Dispatchers.IO)

        // A blank query gives an empty success although it is shorter than three characters, so
        // blankness is checked before length.
        assertEquals(Either.Right(emptyList<Any>()), autoComplete(" "))
        assertEquals(Either.Left(DomainError("Query size must be >= 3")), autoComplete("Lo"))
        assertEquals(listOf("Paris"), (autoComplete("par") as Either.Right).value.map { it.name })

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // With no active network the use case fails before any request is made. The saved info is
        // put back so that the last call reaches the service.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(Either.Left(DomainError("Network not available")), autoComplete("Paris"))
        shadowOf(connectivity).setActiveNetworkInfo(network)

        // Stopping the process makes the request itself fail, which gives the API error.
        WeatherServiceStub.stop()
        assertEquals(Either.Left(DomainError("Api Error")), autoComplete("Paris"))
    }

    @Test
    fun aCityWhoseIdIsSavedIsNotAddedTwice() = runBlocking {
        saveCities(LONDON)
        val store = ApiClient()
        val write = DistinctWriteCitiesUseCase(WriteCitiesUseCase(store, Dispatchers.IO), ReadCitiesUseCase(store, Dispatchers.IO), Dispatchers.IO)

        // The London passed differs from the saved one only in timestamp. The result must still
        // hold London once, ahead of Paris, rather than a second London.
        write(RuntimeEnvironment.getApplication(), arrayOf(LONDON.copy(timestamp = 5), PARIS))

        assertEquals(listOf(LONDON, PARIS), savedCities())
    }
}
