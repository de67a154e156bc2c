package callback

/**
 * A callback that answers with four values (for example a click type, a destination, an index and
 * a flag); callers pass a lambda and call it with invoke.
 */
typealias ResultCallback<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R
