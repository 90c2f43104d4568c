/*
 * Adds one full-size ImageView as its only child and moves that child, never itself: a one-finger
 * drag shifts its translation and a pinch changes its scale. onTouchEvent feeds every event to the
 * scale detector first, so the drag code can tell whether a pinch is running. Callers load the
 * picture through getTfImgView.
 */
package flc.ast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds the picture that the user moves with one finger and scales with two over a template.
 */
public class TransformView extends FrameLayout {
    /**
     * Scale bounds; a pinch that would pass them stops at them.
     */
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 5f;

    private final ImageView mTfImgView;
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTfImgView = new ImageView(context);
        mTfImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mTfImgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current scale times the step factor, then clamped; 4.5 ×
                // 1.2 = 5.4, for example, becomes 5. Y copies X, so the picture keeps its
                // proportions.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mTfImgView.getScaleX() * detector.getScaleFactor()));
                mTfImgView.setScaleX(scale);
                mTfImgView.setScaleY(scale);
                return true;
            }
        });
    }

    public ImageView getTfImgView() {
        return mTfImgView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also move
                // the picture.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    // Adds the movement since the last event: with the last x at 100, the new x at
                    // 130 and translation 20, translation becomes 50.
                    mTfImgView.setTranslationX(mTfImgView.getTranslationX() + event.getX() - mLastX);
                    mTfImgView.setTranslationY(mTfImgView.getTranslationY() + event.getY() - mLastY);
                }
                // Updated on every move, even during a pinch, so the first drag step after it
                // starts from the current finger position instead of jumping.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        // Claims every event, ACTION_DOWN included, so the view keeps receiving the gesture's
        // later events.
        return true;
    }
}
