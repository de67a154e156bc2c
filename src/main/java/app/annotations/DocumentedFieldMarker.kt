/*
 * Declares a runtime-retained field marker annotation that is included in generated documentation.
 */
package app.annotations

@MustBeDocumented
@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DocumentedFieldMarker
