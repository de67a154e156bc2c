package app.sensor

/**
 * Interface providing three float components.
 */
internal interface Vector3Source {
    /**
     * Components carry no unit or range here; implementers define them.
     */
    val x: Float
    val y: Float
    val z: Float
}
