/*
 * Declares an interface that holds only an empty companion object.
 */
package com.solneno.base

interface ExperimentNames {
    companion object
}
