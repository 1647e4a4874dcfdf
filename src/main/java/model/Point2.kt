package model

/**
 * A named point with its URL, as PointListAdapter lists it (title, subtitle, and checked when
 * the URL is the current root URL).
 */
data class Point2(val name: String?, val url: String?)
