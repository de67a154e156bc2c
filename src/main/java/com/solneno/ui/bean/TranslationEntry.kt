/*
 * Declares an empty class with no fields, parameters or behavior.
 */
package com.solneno.ui.bean

class TranslationEntry
