package com.solneno.widget

/**
 * The states a LoadStatusView shows; status is the value of the view's status attribute.
 */
enum class LoadStatus(val status: Int) {
    Normal(0),
    Loading(1),
    Successful(2),
    Empty(3),
    Failed(4),
    Error(5)
}
