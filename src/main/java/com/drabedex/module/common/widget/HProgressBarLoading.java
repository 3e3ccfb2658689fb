/*
 * A View that paints a filled bar proportional to an int from 0 to 100. animateProgress drives
 * setNormalProgress frame by frame through a ValueAnimator and keeps each running animator in a
 * list. onDetachedFromWindow cancels all of them without notifying listeners.
 */
package com.drabedex.module.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal progress bar (0..100) that can animate to a target and report the end.
 */
public class HProgressBarLoading extends View {

    public interface OnLoadingFinishListener {
        void onLoadingFinished();
    }

    private final Paint paint = new Paint();
    /**
     * Animators still running. Several can run at once, and every frame of each one writes
     * progress.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();
    private int progress;

    public HProgressBarLoading(Context context) {
        this(context, null);
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E9BF0);
    }

    public void setNormalProgress(int progress) {
        // Clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Animates from the current progress to target, then calls the listener. */
    public void animateProgress(int target, int durationMs, final OnLoadingFinishListener listener) {
        // Starts from the present progress, so a second call continues from wherever the bar is. A
        // target outside 0..100 is clamped on each frame.
        final ValueAnimator animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setNormalProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, because ValueAnimator calls onAnimationEnd in that
                // case too.
                animators.remove(animator);
                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }
        });
        animators.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Iterates a copy and removes the listeners before cancelling. This way the end callback
        // neither edits the list during the loop nor tells a listener that loading finished.
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a view 400 px wide at progress 25 fills 0 to 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
