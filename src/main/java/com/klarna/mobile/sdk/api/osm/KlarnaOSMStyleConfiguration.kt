/*
 * Declares a style configuration class with no properties, constructor parameters or methods.
 */
package com.klarna.mobile.sdk.api.osm

class KlarnaOSMStyleConfiguration
