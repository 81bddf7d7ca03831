/*
 * Utility for the handwriting-copy screen. It holds preference key names, stroke-width codes (0 to
 * 2) and grid-style codes (0 to 4) used elsewhere. Its one method plays a shrink, spin and fade
 * animation on a FingerDrawView and wipes the drawing once the animation ends.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.norrofen.zhuanshuchaxun.Linmo.FingerDrawView;

public class LinmoUtils {

	/**
	 * Preference key names kept private here; the values shared with other code are the public int
	 * codes below.
	 */
	private static final String LINMO_COUNT = "linmo_count";
	private static final String INSTALL_FLAG = "install_flag";
	private static final String REGISTER_LEVEL = "register_level";
	private static final String DANZI_COLUMN_COUNT = "danzi_column_count";
	private static final String BEITIE_COLUMN_COUNT = "beitie_column_count";
	private static final String GRID_STYLE="grid_style";
	public static final int LINMO_COUNT_SHOW_ADS = 10;
	
	/**
	 * 对于临摹单字的习惯
	 */
	private static final String STROKE_STYLE="stroke_style";
	/**
	 * Stroke-width codes ordered from thin (0) to bold (2).
	 */
	public static final int STROKE_THIN=0;
	public static final int STROKE_MEDIAN=1;
	public static final int STROKE_BOLD=2;
	
	/**
	 * Grid-style codes from 0 to 4, with GRID_NO (0) meaning no grid.
	 */
	public static final int GRID_NO = 0;
	public static final int GRID_KOU = 1;
	public static final int GRID_TIAN = 2;
	public static final int GRID_MI = 3;
	public static final int GRID_JING = 4;
	
	public static final int APP_CLICK_COUNT=5;
	
	public static final int FREE_JILIAN_COUNT=5;
	public static void deleteLinmoImage(final FingerDrawView img,
			
		int duration) {
		// Passing true makes the three child animations share the set's interpolator, so scale,
		// rotation and fade speed up and slow down together over the same duration.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(duration);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

		// Shrinks from full size to nothing around the view's centre (0.5, 0.5 of its own width
		// and height), so the drawing collapses inward instead of toward a corner.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(rotate);
		animationSet.addAnimation(alpha);
		

		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing only after the animation ends keeps the strokes visible while they spin
				// away; invalidate then asks for a redraw of the now empty view.
				img.clear();
				img.invalidate();
			}
		});
		img.startAnimation(animationSet);
	}
	
}
