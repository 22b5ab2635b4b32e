/*
 * Names from a system property become saved cities through AutoCompleteUseCase, each stamped by
 * its position so the saved order follows the given order. The activity is then launched, and its
 * visible texts are printed once the pager holds one page per name.
 */
package com.vallavel.titan

import app.cache.Either
import app.cities.usecase.AutoCompleteUseCase
import app.factory.repository.DataSource
import app.location.NetworkHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: opens ActivityMain under Robolectric with the weather service stand-in running and
 * prints the texts the screen shows. -Dcities=London,Paris first saves the first match of each name,
 * as the search dialog would.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        WeatherServiceStub.start()
        val app = RuntimeEnvironment.getApplication() as TitanApplication
        // An unset or empty property gives no names; 'London,,Paris' gives two, since blank
        // entries are dropped.
        val names = System.getProperty("cities").orEmpty().split(",").filter { it.isNotBlank() }
        val search = AutoCompleteUseCase(app.component.repository.get() as DataSource, NetworkHandler(app), Dispatchers.IO)
        runBlocking {
            // A name with no match, or one shorter than three characters, throws here, at the cast
            // or at first(). Names are trimmed only for the query.
            saveCities(*names.mapIndexed { i, name -> (search(name.trim()) as Either.Right).value.first().copy(timestamp = i + 1L) }.toTypedArray())
        }
        val activity = launchMain().get()
        // Page zero is awaited only when there are names. A null count, before the pager exists,
        // never matches.
        waitFor("the weather pages") { homePageCount(activity) == names.size && (names.isEmpty() || homePage(activity, 0) != null) }
        println("---- ActivityMain shows:\n" + visibleTexts(activity.window.decorView).joinToString("\n"))
    }
}
