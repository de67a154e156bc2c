package app.comments

/**
 * The address picked on the map, with its coordinates.
 */
data class SelectedLocation(val address: String?, val latitude: Double, val longitude: Double)
