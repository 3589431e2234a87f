package app.melnevan.ui
