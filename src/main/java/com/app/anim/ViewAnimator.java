package com.app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Small builder over the platform property animators, for moving several views together:
 * <pre>
 * ViewAnimator.animate(header, list).translationY(-200, 0).duration(300).onStop(() -> ...).start();
 * </pre>
 */
public class ViewAnimator {

    /**
     * Runs when the animation has ended (also when it was cancelled).
     */
    public interface OnStopListener {
        void onStop();
    }

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    /**
     * Length in milliseconds used when duration is never called.
     */
    private long duration = 300;
    private OnStopListener onStopListener;

    private ViewAnimator(View... views) {
        // The array is kept as passed; null entries are allowed and skipped when animators are
        // built.
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /**
     * Moves every view vertically through the given offsets, in pixels.
     */
    public ViewAnimator translationY(float... values) {
        return property("translationY", values);
    }

    /**
     * Adds one animator per non-null view, all with the same values; calling it twice for one
     * property queues two animators that run together.
     */
    private ViewAnimator property(String name, float... values) {
        for (View view : views) {
            if (view != null) {
                // ObjectAnimator finds the setter by property name, so the name must match a float
                // setter on View, here setTranslationY.
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator onStop(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
        return this;
    }

    /**
     * Starts all the property changes at once; with none given, onStop runs right away.
     */
    public AnimatorSet start() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // Replaces each child animator's own duration with this one.
        animatorSet.setDuration(duration);
        // One interpolator for the whole set, easing in and out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onStopListener != null) {
                    onStopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return animatorSet;
    }
}
