/*
 * A three-by-three touch grid that records a gesture as an ordered list of dot indexes 0 to 8.
 * Touch-down and move events add any dot not yet chosen whose circle the finger enters. Lifting or
 * cancelling reports the dots as a string of the digits 1 to 9. onDraw shows rings, filled
 * centers, connecting lines and a trailing line to the finger. Touches are swallowed while the
 * error flag is set.
 */
package com.telratro.myfund.view.gesturespassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：手指依次经过的点（1-9）连成密码串，抬起时交给 OnGestureListener
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGestureComplete(String code);
    }

    /**
     * The order here is the gesture sequence, and contains() keeps each dot from being added
     * twice.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener listener;
    private boolean error;
    /**
     * -1 means no finger is down, and onDraw then skips the trailing line.
     */
    private float touchX = -1, touchY = -1;

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /** 清除已画的手势；error 为true时先以红色显示一会儿 */
    public void clear(boolean error) {
        this.error = error;
        invalidate();
        // The reset is posted even with zero delay, so it runs after the current touch event. With
        // error true, the pattern stays in the error color for 600 ms and touches are ignored
        // until then.
        postDelayed(() -> {
            selected.clear();
            this.error = false;
            invalidate();
        }, error ? 600 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced equal to the width, so the cells are square.
        setMeasuredDimension(w, w);
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    private float cx(int index) {
        // The index maps to column index % 3 and row index / 3. At width 300 the cell is 100, so
        // index 5 (column 2, row 1) is centered at (250, 150).
        return cellSize() * (index % 3) + cellSize() / 2;
    }

    private float cy(int index) {
        return cellSize() * (index / 3) + cellSize() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (error) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press drops the previous gesture and falls through to the move handling,
                // so the first dot can be hit at once.
                selected.clear();
                // 落下与移动同样处理
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // The hit radius is a quarter of a cell, 25 px at width 300, so moving between
                // dots selects nothing.
                float r = cellSize() / 4;
                for (int i = 0; i < 9; i++) {
                    // Each event tests all nine dots; once chosen, a dot is never added again.
                    if (!selected.contains(i) && Math.hypot(touchX - cx(i), touchY - cy(i)) < r) {
                        selected.add(i);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the finger position removes the trailing line on the next draw.
                touchX = touchY = -1;
                invalidate();
                // A press that touched no dot reports nothing.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder code = new StringBuilder();
                    for (int i : selected) {
                        // Indexes shift by one so the code uses the digits 1-9; dots 0, 4, 8 give
                        // "159".
                        code.append(i + 1);
                    }
                    listener.onGestureComplete(code.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = cellSize() / 4;
        int color = error ? Color.parseColor("#E63E35") : Color.parseColor("#0071DA");
        // The stroke width and dot sizes come from the cell size, so the drawing scales with the
        // view's width.
        paint.setStrokeWidth(r / 8);
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? color : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(cx(i), cy(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), r / 3, paint);
            }
        }
        paint.setColor(color);
        for (int k = 1; k < selected.size(); k++) {
            canvas.drawLine(cx(selected.get(k - 1)), cy(selected.get(k - 1)), cx(selected.get(k)), cy(selected.get(k)), paint);
        }
        // touchX is -1 after a lift, which hides the line to the finger.
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
    }
}
