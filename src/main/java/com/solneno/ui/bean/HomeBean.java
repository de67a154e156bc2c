/*
 * Java-serializable home page holder: a title plus a list of ItemListBean blocks.
 */
package com.solneno.ui.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
	private static final long serialVersionUID = -6217907211558607525L;
	public List<ItemListBean> itemList;
	public String title;
}
