package app.melnevan.ui

// Funksjonsreferanse til Double.plus
val leggSammen: (Double, Double) -> Double = Double::plus
