/*
 * Declares a runtime-retained marker annotation usable on both fields and value parameters.
 */
package app.annotations

@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class FieldOrParameterMarker
