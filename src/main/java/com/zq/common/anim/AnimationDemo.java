/*
 * Factories for two half-second exit animations, a fade and a leftward slide, each built new and
 * returned unstarted.
 */
package com.zq.common.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationDemo {

	/** Fades out. */
	public static Animation hidentAlphaAnimation() {
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(500);
		return animation;
	}

	/** Slides out to the left. */
	public static Animation outToLeftAnimation() {
		// Parent-relative: x moves from 0 to minus one parent width, so the view ends fully past
		// the left edge while y stays put.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(500);
		return animation;
	}
}
