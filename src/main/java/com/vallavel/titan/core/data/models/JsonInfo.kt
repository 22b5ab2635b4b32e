/*
 * Pairs an icon string with a Description value in one immutable record.
 */
package com.vallavel.titan.core.data.models

data class JsonInfo (
    val icon: String,
    val description: Description
)
