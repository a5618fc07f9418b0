/*
 * A Button subclass whose only addition is a public integer field, shadowShape.
 */
package com.soltavan.core.widget;

import android.content.Context;
import android.widget.Button;

public class ShadowButton extends Button {
	public int shadowShape;

	public ShadowButton(Context context) {
		super(context);
	}
}
