/*
 * Shared helpers for the Robolectric tests: a weather service process on a local port, a wait that
 * advances the main looper while background threads work, saving and reading cities through
 * ApiClient, and lookups into ActivityMain's toolbar, pager and lists. View lookups give null or
 * nothing until layout, so callers wrap them in waitFor.
 */
package com.vallavel.titan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.factory.repository.ApiClient
import app.forecast.week.HomeFragment
import app.weather.home.viewmodel.HomeViewModel
import com.vallavel.titan.core.data.models.LocalCity
import com.vallavel.titan.scenes.ActivityMain
import java.io.File
import java.net.Socket
import java.net.URL
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the weather service stand-in of stubs/ on the port the app's setting names.
 */
object WeatherServiceStub {
    /**
     * Held by the object, so one process serves every test in the JVM until stop.
     */
    private var process: Process? = null

    /**
     * The URL must name its port, since URL.port gives -1 when it does not.
     */
    private val port: Int
        get() = URL(RuntimeEnvironment.getApplication().getString(R.string.weather_service_url)).port

    fun start() {
        if (process?.isAlive == true) return
        // The script path resolves against the working directory, so tests must run where stubs/
        // sits. Output is discarded so that no unread pipe can stall the process, and the hook
        // kills the process when the JVM exits.
        process = ProcessBuilder("python3", File("stubs/weather_service.py").absolutePath, port.toString())
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
            .also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
        // Up to 100 tries 100 ms apart, about ten seconds; the first accepted connection means the
        // server is listening.
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(100)
        }
        fail("the weather service stand-in did not start")
    }

    fun stop() {
        process?.run {
            destroy()
            // Waiting for exit frees the port before a later start binds it again.
            waitFor()
        }
        process = null
    }
}

/** Runs the main looper, its clock with it, until condition holds while background work goes on. */
fun waitFor(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        // Advances Robolectric's clock by 50 ms and runs what falls due, then sleeps 50 ms of real
        // time so IO threads progress. The default 15 s allows at most about 150 rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(50)
    }
    fail("timed out waiting for $what")
}

fun launchMain(): ActivityController<ActivityMain> = Robolectric.buildActivity(ActivityMain::class.java).setup()

/** The cities as the stand-in's table holds them, stamped in the given order. */
val LONDON = LocalCity(1000, "London", "United Kingdom", "City of London, Greater London", "-0.106", "51.517")
val PARIS = LocalCity(2000, "Paris", "France", "Ile-de-France", "2.333", "48.867")
val TOKYO = LocalCity(3000, "Tokyo", "Japan", "Tokyo", "139.69", "35.69")

/**
 * Each helper makes its own ApiClient, so saved cities outlive any one instance.
 */
fun saveCities(vararg cities: LocalCity) =
    ApiClient().writeCities(RuntimeEnvironment.getApplication(), cities.toList())

fun savedCities(): List<LocalCity> = ApiClient().readCities(RuntimeEnvironment.getApplication())

/** The texts of the shown text views under view. */
fun visibleTexts(view: View): List<String> = when {
    // isShown is false when the view or any ancestor is hidden, so hidden subtrees drop out whole.
    // Buttons and edit texts count as text views.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun homeViewModel(activity: ActivityMain): HomeViewModel =
    (activity.supportFragmentManager.findFragmentById(R.id.main_content) as HomeFragment).let {
        // The provider is scoped to the fragment, so repeated calls give one instance per
        // fragment. The cast fails if another fragment fills main_content.
        ViewModelProvider(it, it.factory).get(HomeViewModel::class.java)
    }

/** The home page at position, once the pager has laid it out. */
fun homePage(activity: ActivityMain, position: Int): View? {
    val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
    pager.setCurrentItem(position, false)
    // ViewPager2's first child is its inner RecyclerView; the holder stays null until the page at
    // position is laid out.
    return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
}

fun homePageCount(activity: ActivityMain): Int? = activity.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount

/** The toolbar's navigation button: the menu at home, the back arrow on the cities screen. */
fun clickNavigation(activity: ActivityMain) {
    // first throws if the toolbar holds no image button.
    val toolbar = activity.binding.toolbar
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
}

/** The city names a cities or search list shows. */
fun cityNames(list: RecyclerView) = (0 until list.childCount).map {
    // Only attached rows are read, in layout order, and each row must hold a view with id city.
    list.getChildAt(it).findViewById<TextView>(R.id.city).text.toString()
}
