/*
 * Weekday enum in Monday-first order, an order that of relies on.
 */
package com.vallavel.titan.core.data.models

/**
 * Days numbered 1 (Monday) to 7 (Sunday); value is the text shown in the week list.
 */
enum class DayOfWeek(val value: String) {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday");

    companion object {
        /**
         * of(1) is MONDAY and of(7) is SUNDAY; a value outside 1..7 throws from the array index.
         */
        fun of(day: Int): DayOfWeek = values()[day - 1]
    }
}
