/*
 * Launches ActivityMain and checks three things: the binding's toolbar is the one laid out, it
 * carries a navigation icon, and the home pager is visible.
 */
package com.vallavel.titan

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityMainTest {

    @Test
    fun startsWithToolbarAndHomePager() {
        val activity = launchMain().get()

        assertEquals(activity.binding.toolbar, activity.findViewById<View>(R.id.toolbar))
        assertNotNull(activity.binding.toolbar.navigationIcon)
        assertEquals(View.VISIBLE, activity.findViewById<ViewPager2>(R.id.view_pager).visibility)
    }
}
