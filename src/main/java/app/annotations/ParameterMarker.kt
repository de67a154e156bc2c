/*
 * Declares a runtime-retained marker annotation applicable only to value parameters.
 */
package app.annotations

@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ParameterMarker
