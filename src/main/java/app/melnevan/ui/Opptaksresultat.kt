/*
 * Holds a File with its startMs and sluttMs values, compared by value.
 */
package app.melnevan.ui

import java.io.File

data class Opptaksresultat(val fil: File, val startMs: Long, val sluttMs: Long)
