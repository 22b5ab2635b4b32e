/*
 * Small UI and date helpers: screen height in pixels, the Monday-first weekday of a date, Glide
 * loading into an ImageView, and timestamp ordering.
 */
package app.common

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.vallavel.titan.core.data.models.DayOfWeek
import java.util.Calendar
import java.util.Date

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/**
 * The day of the week of date in the device's time zone, Monday first.
 */
fun getDayOfWeek(date: Date): DayOfWeek {
    // Worked through the return below: Sunday is 1, so (1+5)%7+1 = 7, SUNDAY; Monday is 2, so
    // (2+5)%7+1 = 1, MONDAY.
    val calendar = Calendar.getInstance().apply { time = date }
    // Calendar counts from Sunday = 1
    return DayOfWeek.of((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)
}

fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}

fun compareTimestamps(first: Long, second: Long): Int = first.compareTo(second)
