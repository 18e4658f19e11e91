/*
 * Turns vertical drags at the edges of its content into refresh and load-more requests.
 * dispatchTouchEvent decides whether a move starts a pull and then moves the content by half the
 * finger distance; release then picks refresh, load-more or a spring back. Callers must call
 * finish once the work completes, because until then the state stays busy and no new pull can
 * start.
 */
package com.britenor.newcfdx.refreshload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps one scrollable child (normally a {@link Pullable}). Pulling down at the child's top
 * refreshes, pulling up at its bottom loads more. The header and footer are built in code.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /** b is true when the user pulled, false for {@link #autoRefresh()}. */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean b);

        /** b is always true (only a pull starts a load). */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean b);
    }

    /**
     * A new pull can start only in IDLE; the other two states last until finish.
     */
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    /**
     * A 100 px finger move changes offset by 50 px.
     */
    private static final float RESISTANCE = 0.5f;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private int state = IDLE;
    private float offset; // > 0 shows the header, < 0 shows the footer
    /**
     * pulling marks that this layout owns the current gesture, and pullDown fixes its direction
     * when the pull starts.
     */
    private boolean pulling, pullDown;
    private float downX, downY, lastY;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 50 dp rounded to pixels; at density 3.0 this is 150.5, stored as 150.
        barHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(context, "下拉刷新");
        footer = makeBar(context, "上拉加载更多");
        // The bars are added before any children added later, such as those inflated from XML,
        // which is why content looks for the first child that is neither bar.
        addView(header);
        addView(footer);
    }

    private static TextView makeBar(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        tv.setText(text);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the refreshing header and calls onRefresh, also when a refresh is already running. */
    public void autoRefresh() {
        // Drops any drag in progress; since the state is no longer IDLE, the rest of that gesture
        // goes to the children.
        pulling = false;
        state = REFRESHING;
        header.setText("正在刷新...");
        footer.setText("上拉加载更多");
        animateTo(barHeight);
        if (listener != null) listener.onRefresh(this, false);
    }

    /**
     * Ends the active refresh or load-more: 0 success, 1 failure, -1 no more data.
     * Does nothing when idle.
     */
    public void finish(int result) {
        if (state == IDLE) return;
        boolean refresh = state == REFRESHING;
        String text;
        // Any result other than 0 or 1, such as -1 or 2, shows the no-more text.
        if (result == 0) text = refresh ? "刷新成功" : "加载成功";
        else if (result == 1) text = refresh ? "刷新失败" : "加载失败";
        else text = "没有更多了";
        (refresh ? header : footer).setText(text);
        // State becomes IDLE before the collapse animation, so a new pull may start while the bar
        // is still closing.
        state = IDLE;
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    private boolean canPullDown() {
        View c = content();
        if (c == null) return true;
        // A Pullable decides for itself; any other child allows a downward pull only when it can
        // no longer scroll up, that is, at its top.
        return c instanceof Pullable ? ((Pullable) c).canPullDown() : !c.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View c = content();
        if (c == null) return true;
        return c instanceof Pullable ? ((Pullable) c).canPullUp() : !c.canScrollVertically(1);
    }

    private void setOffset(float value) {
        offset = value;
        // The offset is negated: offset 80 gives scrollY -80, moving the content down to reveal
        // the header above it.
        scrollTo(0, -Math.round(value));
    }

    private void animateTo(float target) {
        // Only one animation runs at a time; a new target replaces the old animation, starting
        // from the current offset.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = y;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing or loading, moves are not checked and go straight to the
                // children.
                if (!pulling && state == IDLE) {
                    float dy = y - downY;
                    boolean vertical = Math.abs(dy) > Math.abs(ev.getX() - downX);
                    // Example: with a 24 px slop, dy 30 and dx 10 at the child's top start a
                    // downward pull, while dy 20 does not yet.
                    if (vertical && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
                        pulling = true;
                        pullDown = dy > 0;
                        // Resetting lastY makes the offset start from here instead of jumping by
                        // the slop distance.
                        lastY = y;
                        if (animator != null) animator.cancel();
                        header.setText("下拉刷新");
                        footer.setText("上拉加载更多");
                        // The children get a cancel so they stop their own scrolling or press
                        // handling for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling) {
                    float next = offset + (y - lastY) * RESISTANCE;
                    // The offset cannot cross zero, so a downward pull pushed back up stops at 0
                    // rather than showing the footer.
                    setOffset(pullDown ? Math.max(0, next) : Math.min(0, next));
                    lastY = y;
                    // With barHeight 150, offset 160 shows the release-to-refresh text and offset
                    // 100 the pull text.
                    header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                    footer.setText(offset <= -barHeight ? "释放立即加载" : "上拉加载更多");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A cancelled gesture never triggers refresh or load; it only springs back.
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release(boolean up) {
        // Refresh needs the pull to reach a full bar height, and the offset then settles at
        // exactly one bar.
        if (up && offset >= barHeight) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(barHeight);
            if (listener != null) listener.onRefresh(this, true);
        } else if (up && offset <= -barHeight) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight);
            if (listener != null) listener.onLoadMore(this, true);
        } else {
            animateTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View c = content();
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        if (c != null && c.getVisibility() != GONE) {
            // The child is measured first to learn the size it wants, then measured again at
            // exactly the resolved size so it fills this layout.
            measureChild(c, widthSpec, heightSpec);
            w = resolveSize(c.getMeasuredWidth(), widthSpec);
            h = resolveSize(c.getMeasuredHeight(), heightSpec);
            c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        int barW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int barH = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barW, barH);
        footer.measure(barW, barH);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        // The header sits just above the top edge and the footer just below the bottom, off screen
        // until the scroll offset moves them in.
        header.layout(0, -barHeight, w, 0);
        View c = content();
        if (c != null) c.layout(0, 0, w, h);
        footer.layout(0, h, w, h + barHeight);
    }
}
