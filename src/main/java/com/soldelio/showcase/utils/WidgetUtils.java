/*
 * Builds and shows an alert in one step; the OK button has no listener, so a tap only dismisses it
 * and the caller is told nothing.
 */
package com.soldelio.showcase.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small dialog helpers.
 */
public class WidgetUtils {

	/**
	 * Shows an alert with the title, the message and an OK button that closes it.
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
