package app.melnevan.ui

// Funksjonsreferanse til Double.plus
val summer: (Double, Double) -> Double = Double::plus
