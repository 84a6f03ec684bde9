/*
 * Full-screen, translucent, non-cancelable dialog that plays the frame animation from the
 * process_dialog layout. It appears as soon as the constructor runs, so it needs a live Activity
 * on the UI thread. It stays up until dismiss() stops the animation and closes it.
 */
package com.km.snapphotoeffects.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.km.snapphotoeffects.R;

public class ProcessDialog {
	private Activity activity;
	private Dialog dialog;
	AnimationDrawable animation;

	public ProcessDialog(Activity activity) {
		this.activity = activity;

		showDialog();
	}

	private void showDialog() {
		dialog = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = activity.getLayoutInflater();
		View v = inflater.inflate(R.layout.process_dialog, null);

		dialog.setContentView(v);
		dialog.setCancelable(false);
		ImageView animView = dialog
				.findViewById(R.id.imageViewProcess);

		// The image view's drawable must be an AnimationDrawable, or this cast throws.
		animation = (AnimationDrawable) animView.getDrawable();
		animation.setCallback(animView);
		animation.setVisible(true, true);
		animation.start();
		if (dialog != null) {
			dialog.show();
		}

	}

	public void dismiss() {
		if (animation != null)
			animation.stop();

		// The isShowing check makes a repeated dismiss() harmless.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

	}
}
