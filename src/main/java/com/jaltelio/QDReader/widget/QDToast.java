/*
 * Shows a toast at once; the boolean overload maps true to LENGTH_LONG and false to LENGTH_SHORT.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.widget.Toast;

public class QDToast
{
	public static void Show(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void Show(Context context, String message, boolean isLong) {
		Show(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}
}
