// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a FrameLayout around one content
// view (e.g. a RecyclerView). Pulling down at the content's top past the header's trigger height refreshes; pulling up
// at its end, or scrolling the content to its end, loads more. autoRefresh() starts a refresh from code; the listener's
// work ends with finishRefresh()/finishLoadMore(), which spring the content back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private static final float FOOTER_HEIGHT_DP = 60;
    /** Shown pull distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private ClassicsHeader header;
    private TextView footer;
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private float headerHeight = 100;
    private float headerTriggerRate = 1f;
    private int reboundDuration = 300;

    private int state = STATE_IDLE;
    /** Offset of the content in px: above 0 pulled down, below 0 pulled up. */
    private int spinner;
    private float touchDownY;
    private ValueAnimator reboundAnimator;

    /** Loads more once the content is scrolled to its end (it must be scrollable, else the user pulls up). */
    private final ViewTreeObserver.OnScrollChangedListener scrollToEndListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (state == STATE_IDLE && enableLoadMore && listener != null && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = heightDp;
        if (header != null) {
            header.getLayoutParams().height = dp2px(heightDp);
            header.requestLayout();
            moveSpinner(spinner);
        }
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(headerHeight), Gravity.TOP));
        moveSpinner(spinner);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            header.onFinish();
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollToEndListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollToEndListener);
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
        }
        return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                return state == STATE_IDLE;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (state == STATE_PULL_DOWN) {
                    moveSpinner((int) Math.max(0, (ev.getY() - touchDownY) * DRAG_RATE));
                    header.onPulling(spinner >= refreshTriggerPx());
                } else if (state == STATE_PULL_UP) {
                    moveSpinner((int) Math.min(0, (ev.getY() - touchDownY) * DRAG_RATE));
                    footer.setText(-spinner >= dp2px(FOOTER_HEIGHT_DP) ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN) {
                    state = STATE_IDLE;
                    if (spinner >= refreshTriggerPx()) {
                        startRefresh();
                    } else {
                        animateSpinner(0);
                    }
                } else if (state == STATE_PULL_UP) {
                    state = STATE_IDLE;
                    if (-spinner >= dp2px(FOOTER_HEIGHT_DP)) {
                        startLoadMore();
                    } else {
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** A drag starts once the finger has moved past the touch slop toward a side the content cannot scroll to. */
    private void startDragIfPulled(float y) {
        View content = getContent();
        if (state != STATE_IDLE || content == null) {
            return;
        }
        float dy = y - touchDownY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            ensureHeader();
            state = STATE_PULL_DOWN;
            touchDownY += touchSlop;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            ensureFooter();
            state = STATE_PULL_UP;
            touchDownY -= touchSlop;
        }
    }

    private void startRefresh() {
        ensureHeader();
        state = STATE_REFRESHING;
        header.onRefreshing();
        animateSpinner(dp2px(headerHeight));
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureFooter();
        state = STATE_LOADING;
        footer.setText("正在加载...");
        animateSpinner(-dp2px(FOOTER_HEIGHT_DP));
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void ensureHeader() {
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    private void ensureFooter() {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.parseColor("#666666"));
            addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(FOOTER_HEIGHT_DP), Gravity.BOTTOM));
            moveSpinner(spinner);
        }
    }

    /** The content is the child that is neither the header nor the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private int refreshTriggerPx() {
        return (int) (dp2px(headerHeight) * headerTriggerRate);
    }

    private void animateSpinner(int target) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        reboundAnimator = ValueAnimator.ofInt(spinner, target);
        reboundAnimator.setDuration(reboundDuration);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        reboundAnimator.start();
    }

    /** Moves the content by offset; the header shows in the gap above it, the footer in the gap below. */
    private void moveSpinner(int offset) {
        spinner = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset - dp2px(headerHeight));
        }
        if (footer != null) {
            footer.setTranslationY(offset + dp2px(FOOTER_HEIGHT_DP));
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
