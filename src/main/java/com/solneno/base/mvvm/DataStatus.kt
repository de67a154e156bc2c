/*
 * The two outcome states a DataResult can record.
 */
package com.solneno.base.mvvm

enum class DataStatus {
  SUCCESS, ERROR
}
