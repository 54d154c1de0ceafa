/*
 * A two-state slide switch made of a RelativeLayout track, whose background shows the state, and a
 * cursor image. The user can tap the whole view to toggle it or drag the cursor. Taps and drag
 * releases go to animateTo, which records the direction and whether the state will change, and
 * startSlide runs a 100 ms TranslateAnimation. SwitchAnimationListener then stores the end
 * position and SwitchHandler commits the new state. Track bounds and cursor edges are
 * package-private fields shared with these helpers and refreshed on every layout.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SwitchView extends LinearLayout implements View.OnClickListener {

    ImageView cursor;
    boolean on = true;
    /**
     * The one-argument constructor leaves this false, so that switch starts off.
     */
    private boolean initOn = false;
    /**
     * Set by animateTo before each slide and read by SwitchHandler to decide whether the slide
     * flips the state.
     */
    boolean changing = false;
    OnSwitchListener listener;
    boolean locked = false;
    /**
     * The container's edges, refreshed in onLayout; drags are clamped to them and slides end at
     * them, inset by margin.
     */
    int leftBound, rightBound;
    int cursorLeft, cursorTop, cursorRight, cursorBottom;
    int margin = 0;
    int slideDirection = DIRECTION_RIGHT;
    Handler handler = new SwitchHandler(this);

    static final int DIRECTION_LEFT = 1;
    static final int DIRECTION_RIGHT = 2;
    static final int SWITCH = 100;
    private RelativeLayout container;
    private Animation slideAnimation;
    private Context context;

    public SwitchView(Context context, boolean on) {
        super(context);
        this.context = context;
        this.initOn = on;
        initView();
    }

    public SwitchView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    


    private void initView() {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this view itself, which
        // is why onClick compares the clicked view with this.
        final View view = layoutInflater.inflate(MResource.getIdByName(context,
                "layout", "switch_view"), this);
        view.setOnClickListener(this);
        container = (RelativeLayout) view.findViewById(MResource.getIdByName(
                context, "id", "sv_container"));


        // on has to be set before updateBackground so the track shows the starting state.
        on = initOn;
        updateBackground();

        cursor = (ImageView) view.findViewById(MResource.getIdByName(context,
                "id", "iv_switch_cursor"));
        cursor.setClickable(false);
        // The cursor is 12 dp square and starts aligned left when off and right when on;
        // SwitchHandler swaps these rules on each flip.
        if (!initOn) {
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                    DensityUtil.dpToPx(context, 12), DensityUtil.dpToPx(context, 12));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    mp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            cursor.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                    DensityUtil.dpToPx(context, 12), DensityUtil.dpToPx(context, 12));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    mp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            cursor.setLayoutParams(lp);

        }
        cursor.setOnTouchListener(new SwitchTouchListener(this));

    }


    /**
     * Chooses the nearer side by comparing the cursor's centre with half the track width, with
     * ties going off. For example, leftBound 0, rightBound 100 and a cursor at 40–60 gives a
     * centre of 50 against 50, so it slides off.
     */
    final void settle() {

        float leftCenter = (float) ((rightBound - leftBound) / 2.0);
        float cursorCenter = (float) ((cursorRight - cursorLeft) / 2.0);
        if (cursorLeft + cursorCenter <= leftCenter) {

            animateTo(false);

        } else {

            animateTo(true);
        }

    }



    /**
     * Always animates, even when the target equals the current state, so a partly dragged cursor
     * slides back to its side.
     */
    private void animateTo(boolean targetOn) {
        if (on != targetOn) {
            changing = true;
        } else {
            changing = false;
        }
        if (targetOn) {
            slideDirection = DIRECTION_RIGHT;
        } else {
            slideDirection = DIRECTION_LEFT;
        }

        startSlide();

    }

    private void startSlide() {

        int offset;
        if (slideDirection == DIRECTION_LEFT) {

            // The offset is the distance to the inset bound. For example, leftBound 0, margin 0
            // and cursorLeft 30 give 30, animated as -30, which SwitchAnimationListener then
            // subtracts from cursorLeft.
            offset = (cursorLeft - leftBound) - margin;
            slideAnimation = new TranslateAnimation(0, -offset, 0, 0);

        } else {

            offset = (rightBound - margin) - cursorRight;
            slideAnimation = new TranslateAnimation(0, offset, 0, 0);
        }
        slideAnimation.setDuration(100);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setAnimationListener(new SwitchAnimationListener(this, offset));
        cursor.startAnimation(slideAnimation);

    }

    /**
     * Chooses the track drawable by name through MResource, slide_on or slide_off, from the
     * current value of on.
     */
    final void updateBackground() {
        if (on) {
            container.setBackgroundResource(MResource.getIdByName(context,
                    "drawable", "slide_on"));
        } else {
            container.setBackgroundResource(MResource.getIdByName(context,
                    "drawable", "slide_off"));
        }
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks both tap and drag input while set.
     */
    public void setDisabled(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onClick(View view) {
        if (view == this && !locked) {
            animateTo(!this.on);
        }
    }

    /**
     * Records the real bounds and cursor edges after every layout, so the next drag or slide
     * starts from where the cursor actually is.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        leftBound = container.getLeft();
        rightBound = container.getRight();
        cursorLeft = cursor.getLeft();
        cursorTop = cursor.getTop();
        cursorRight = cursor.getRight();
        cursorBottom = cursor.getBottom();
    }

}
