/*
 * A model with one string field, krd.
 */
package com.vallavel.titan.core.data.models

data class Description(
    val krd: String
)
