/*
 * A plain ProgressBar that can be built only from code, with no attribute-set constructor.
 */
package com.jaltelio.QDReader.widget.loadingview;

import android.content.Context;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar
{
	public CircleProgressBar(Context context) {
		super(context);
	}
}
