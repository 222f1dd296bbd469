/*
 * Stand-in for the property-animation library's object animator (a backport of
 * android.animation). It hands every call on to the framework's ObjectAnimator.
 */
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public final class i {
    private final ObjectAnimator animator;

    private i(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** An animator of the target's property to the given values. */
    public static i a(Object target, String property, float... values) {
        return new i(ObjectAnimator.ofFloat(target, property, values));
    }

    /** Takes the property's current value as the start. */
    public void f() {
        animator.setupStartValues();
    }

    /** Stops an earlier run of this animator, if any. */
    public void d() {
        animator.cancel();
    }

    /** Starts the animation. */
    public void a() {
        animator.start();
    }

    /** Calls the listener when the animation ends. */
    public void a(final b listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.a();
            }
        });
    }
}
