/*
 * Callback that passes the index of the grid a user picked from a thumbnail strip.
 */
package com.km.snapphotoeffects.listener;

public interface GridSelectListener {
	public void onGridSelected(int gridSelect);
}
