package com.km.snapphotoeffects.config;

/**
 * These are mutable statics, so any change applies process-wide.
 */
public class ImageConfig {
	public static int maxWidth = 600;
	public static int maxHeight = 600;

	// Resource ids
	public static int [] imageIds = {
		2131165185, 2131165191,
		2131165192, 2131165193,
			2131165194, 2131165195,
		2131165196, 2131165197,
		2131165198, 2131165186,
		2131165187, 2131165188,
		2131165189, 2131165190 };
}
