/*
 * Declares a runtime-retained marker annotation applicable to classes, visible through reflection.
 */
package app.annotations

@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker
