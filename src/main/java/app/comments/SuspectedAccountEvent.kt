/*
 * Holds a mutable ArrayList of strings behind a read-only reference.
 */
package app.comments

import java.util.ArrayList

data class SuspectedAccountEvent(val list: ArrayList<String>)
