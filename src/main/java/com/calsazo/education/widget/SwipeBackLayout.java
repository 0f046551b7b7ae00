/*
 * Gives an activity swipe-right-to-close. attachToActivity moves the window's content inside this
 * layout, so dragging scrolls it sideways. onInterceptTouchEvent takes a gesture once it moves
 * right by more than the touch slop while staying nearly level, and onTouchEvent then scrolls the
 * content. On release, a Scroller slides the content out past one third of the width or back below
 * it, and computeScroll ends the activity once the slide-out finishes. A SwipeListener, when set,
 * replaces the default scrolling and finishing. ViewPagers found during layout keep their own
 * swipes unless they are on the first page.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.calsazo.education.AudioWalletActivity;
import com.calsazo.education.KnowledgePointActivity;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;

import java.util.LinkedList;
import java.util.List;

import mobi.icef1timu511.souti.R;

public class SwipeBackLayout extends FrameLayout {
    private static final String TAG = SwipeBackLayout.class.getSimpleName();
    private Context context;
    private Scroller scroller;
    /**
     * Device-scaled touch slop, used as the horizontal threshold and as the vertical limit when
     * deciding to drag.
     */
    private int touchSlop;
    /**
     * Raw x of the previous event, used for the delta of each move.
     */
    private int lastX;
    private boolean dragging;
    /**
     * Set on release past the threshold. computeScroll finishes the activity only while it is
     * true.
     */
    private boolean finishing;
    /**
     * Set from the width on changed layouts. The finish threshold is one third of it.
     */
    private int contentWidth;
    private View contentView;

    private Activity activity;

    /**
     * Filled by findViewPagers() during onLayout and checked by the touch interception.
     */
    private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

    private boolean swipeEnabled = true;

    private Drawable shadow;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        scroller = new Scroller(context);

        shadow = getResources().getDrawable(R.drawable.shadow_left);
    }

    /**
     * Must run before any touch, because contentView stays null until then. The decor child gets
     * the theme's windowBackground. It has to be removed from the decor before addView, since a
     * view can have only one parent. contentView then ends up as this layout itself.
     */
    public final void attachToActivity(Activity activity) {
        this.activity = activity;

        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = (View) decorChild.getParent();
        decor.addView(this);
    }

    public final void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }

        ViewPager touchedViewPager = null;
        if (viewPagers != null && viewPagers.size() != 0) {
            Rect rect = new Rect();
            for (ViewPager viewPager : viewPagers) {
                viewPager.getHitRect(rect);
                if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                    touchedViewPager = viewPager;
                    break;
                }
            }
        }

        // A pager past its first page keeps the gesture, so swipes inside it page instead of
        // closing the screen.
        if (touchedViewPager != null && touchedViewPager.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used, so the later checks do not depend on the layout's own
                // scroll offset.
                lastX = (int) ev.getRawX();
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getRawX();
                int currentY = (int) ev.getRawY();
                // Example: with a slop of 16, moving from x 100 to 120 with 5 px of vertical drift
                // is taken over. Leftward moves are never taken over.
                if (currentX - downX > touchSlop && Math.abs(currentY - downY) < touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private int downX;
    private int downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!swipeEnabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int newX = (int) event.getRawX();
                // deltaX is negative when the finger moves right. Example: 200 to 230 gives -30,
                // and scrollBy(-30) moves the content 30 px right.
                int deltaX = lastX - newX;

                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                if (currentX - downX > touchSlop && Math.abs(currentY - downY) < touchSlop) {
                    dragging = true;
                }

                // Scrolls only while the finger is to the right of where it went down.
                if (currentX - downX >= 0 && dragging) {

                    if (listener == null) {
                        contentView.scrollBy(deltaX, 0);
                    } else {
                        listener.onSwiping(contentView, deltaX);
                    }
                }
                lastX = newX;
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                // Example: with a width of 1080, a scrollX of -360 or less counts as finishing.
                // Anything less shifted scrolls back.
                if (contentView.getScrollX() <= -contentWidth / 3) {
                    finishing = true;
                    if (listener != null) {
                        listener.onFinishSwipe();
                    } else {
                        scrollOut();
                    }
                } else {
                    scrollBack();
                    finishing = false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Walks all descendants depth first. It does not search inside a ViewPager it finds.
     */
    private void findViewPagers(List<ViewPager> result, ViewGroup view) {
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewPager) {
                result.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                findViewPagers(result, (ViewGroup) child);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Pagers are normally rescanned only when the layout changes. The four listed screens
        // rescan on every layout pass.
        if (changed) {
            contentWidth = getWidth();
            findViewPagers(viewPagers, this);
        } else if (context instanceof FriendDetailNewActivity) {
            findViewPagers(viewPagers, this);
        } else if (context instanceof KnowledgePointActivity) {
            findViewPagers(viewPagers, this);
        } else if (context instanceof AudioWalletActivity) {
            findViewPagers(viewPagers, this);
        } else if (context instanceof TeacherDetailNewActivity) {
            findViewPagers(viewPagers, this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn just left of the content. Because the canvas follows the scroll, it
        // moves with the content's left edge.
        if (shadow != null && contentView != null) {
            // draw shadow
            int left = contentView.getLeft() - shadow.getIntrinsicWidth();
            int right = left + shadow.getIntrinsicWidth();
            int top = contentView.getTop();
            int bottom = contentView.getBottom();
            shadow.setBounds(left, top, right, bottom);
            shadow.draw(canvas);
        }
    }

    /**
     * Example: width 1080 and scrollX -400 give dx 680, so the content scrolls by -679 to -1079
     * over 680 ms.
     */
    public final void scrollOut() {
        int dx =  contentWidth + contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, - dx + 1, 0, Math.abs(dx));
        postInvalidate();
    }

    /**
     * Example: scrollX -200 scrolls by +200 over 200 ms, back to 0.
     */
    public final void scrollBack() {
        int dx = contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, - dx, 0, Math.abs(dx));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(),scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished() && finishing) {
                if (listener != null) {
                    listener.onSwipeFinished();
                } else {
                    activity.finish();
                }
            }
        }
    }

    private SwipeListener listener;

    public final void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    // Short names some callers use for setSwipeEnabled and setSwipeListener.
    public final void a(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    public final void a(SwipeListener listener) {
        setSwipeListener(listener);
    }
}
