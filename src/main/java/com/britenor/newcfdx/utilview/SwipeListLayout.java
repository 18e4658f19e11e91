/*
 * Keeps one row's open or closed state while touches and animations move the front view's
 * translationX between 0 and minus the action view's width. A drag starts only past the touch slop
 * on a mostly horizontal move, follows the finger with clamping, and settles through setStatus on
 * release. Layout, dragging and the animator all write the same translation, so each checks the
 * others' state first.
 */
package com.britenor.newcfdx.utilview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row. Child 0 is the hidden action view (laid out at the right edge), child 1
 * the front content view. Dragging the front view left reveals the action view; a release past
 * half its width opens the row, otherwise it closes. onStatusChanged is always posted, never
 * called from inside setStatus.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status { Open, Close }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    /**
     * Bound to the main looper, so onStatusChanged always runs later on the UI thread, after the
     * caller's own code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnSwipeStatusListener listener;
    private Status status = Status.Close;
    private ValueAnimator animator;
    private boolean dragging;
    /**
     * downX and downY anchor slop detection for the whole gesture. lastX moves with every drag
     * step, so each move applies only its own delta.
     */
    private float downX, downY, lastX;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    private View front() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Zero when fewer than two children exist, which makes every open target 0.
     */
    private int actionWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /** Opens or closes the row, animated when smooth is true. Harmless if already there. */
    public void setStatus(Status target, boolean smooth) {
        final View front = front();
        // Cancelling first stops two animators from fighting. The cancelled flag then stops the
        // old animator's end callback from recording its target.
        if (animator != null) animator.cancel();
        if (front == null) {
            changeStatus(target);
            return;
        }
        // Open means sliding the front left by the full action width, for example -200 for a 200
        // px action view.
        float to = target == Status.Open ? -actionWidth() : 0;
        // Already at the target, so no animation runs and no start callback fires. Only the status
        // is recorded.
        if (front.getTranslationX() == to) {
            changeStatus(target);
            return;
        }
        // The start callbacks fire before both the instant jump and the animated move.
        if (listener != null) {
            if (target == Status.Open) listener.onStartOpenAnimation();
            else listener.onStartCloseAnimation();
        }
        if (!smooth) {
            front.setTranslationX(to);
            changeStatus(target);
            return;
        }
        final Status end = target;
        animator = ValueAnimator.ofFloat(front.getTranslationX(), to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                front.setTranslationX((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel as well, so this flag keeps an
            // interrupted animation from recording its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled) changeStatus(end);
            }
        });
        animator.start();
    }

    /** Records the new status and posts onStatusChanged when it differs from the old one. */
    private void changeStatus(final Status target) {
        // Posts nothing when the status is unchanged, so repeated calls give no duplicate
        // notifications.
        if (status == target) return;
        status = target;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStatusChanged(target);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // FrameLayout stacks both children at the left. This re-places the action view against the
        // right padding edge.
        if (getChildCount() > 1) {
            View action = getChildAt(0);
            int w = action.getMeasuredWidth();
            int right = r - l - getPaddingRight();
            action.layout(right - w, action.getTop(), right, action.getBottom());
            // Restores the translation for the recorded status after a relayout, except mid-drag
            // or mid-animation, where that would make the row jump.
            if (!dragging && (animator == null || !animator.isRunning())) {
                front().setTranslationX(status == Status.Open ? -w : 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Children keep receiving taps until a horizontal drag is detected. From then on this
        // layout takes the gesture.
        return dragging;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A drag needs a front view and a move past the slop that is more horizontal than
        // vertical. A mostly vertical move is left to the scrolling parent.
        if (!dragging && front() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Resetting lastX here keeps the slop distance from being added to the first drag
            // step.
            lastX = ev.getX();
            if (animator != null) animator.cancel();
            // Stops a parent list from taking the gesture back once the row is dragging.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View front = front();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on down is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float next = front.getTranslationX() + ev.getX() - lastX;
                    // Clamped to [-actionWidth, 0]: with width 200 and translation -50, a move of
                    // -180 gives -230, held at -200.
                    front.setTranslationX(Math.max(-actionWidth(), Math.min(0, next)));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // More than half revealed opens the row: with width 200, a translation of -120
                    // reveals 120 > 100 and opens, while -90 closes.
                    boolean open = -front.getTranslationX() > actionWidth() / 2f;
                    setStatus(open ? Status.Open : Status.Close, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
