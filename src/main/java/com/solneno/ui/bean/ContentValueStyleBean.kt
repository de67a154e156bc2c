package com.solneno.ui.bean

/**
 * Style of a content value; no field of it is read yet.
 */
class ContentValueStyleBean
