/*
 * Marks a TimeInterpolator as an easing function, redeclaring only getInterpolation unchanged.
 */
package com.my.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public interface EasingFunction extends TimeInterpolator {

	@Override
	public float getInterpolation(float input);
}
