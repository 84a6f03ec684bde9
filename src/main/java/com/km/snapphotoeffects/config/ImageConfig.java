/*
 * Static image settings: a 600 by 600 size cap and the fourteen grid drawables, grid_1 to grid_14,
 * in order.
 */
package com.km.snapphotoeffects.config;

import com.km.snapphotoeffects.R;

public class ImageConfig {
	public static int maxWidth = 600;
	public static int maxHeight = 600;

	// Resource ids
	public static int [] imageIds = {
		R.drawable.grid_1, R.drawable.grid_2,
		R.drawable.grid_3, R.drawable.grid_4,
		R.drawable.grid_5, R.drawable.grid_6,
		R.drawable.grid_7, R.drawable.grid_8,
		R.drawable.grid_9, R.drawable.grid_10,
		R.drawable.grid_11, R.drawable.grid_12,
		R.drawable.grid_13, R.drawable.grid_14 };
}
