/*
 * Empty event; receivers react to its arrival and have nothing to read.
 */
package com.solneno.ui.event;

public class UpdateBagNumEvent { //角标更新
}
