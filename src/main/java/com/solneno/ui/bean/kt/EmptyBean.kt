/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.solneno.ui.bean.kt

class EmptyBean {

}
