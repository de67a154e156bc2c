/*
 * Declares a marker annotation for fields, kept at runtime for reflection.
 */
package app.annotations

@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldMarker
