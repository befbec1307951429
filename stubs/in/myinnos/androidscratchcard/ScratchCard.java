/*
 * Stand-in for the scratch-card view library, which no registry here serves: a small working View
 * written from its callers. It lays the scratch drawable over what lies beneath it, erases it
 * along the finger's path, and reports the share scratched so far. The share is counted from the
 * touched area on a coarse grid of cells, not from painted pixels.
 */
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchCard extends View {
    private static final int GRID = 10;

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean[][] scratched = new boolean[GRID][GRID];
    private int scratchedCells;
    private Drawable scratchDrawable;
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private OnScratchListener listener;
    private float lastX, lastY;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        resetOverlay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetOverlay();
    }

    private void resetOverlay() {
        overlay = null;
        overlayCanvas = null;
        scratchedCells = 0;
        for (boolean[] row : scratched) {
            Arrays.fill(row, false);
        }
        if (getWidth() > 0 && getHeight() > 0 && scratchDrawable != null) {
            overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlay);
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(overlayCanvas);
            eraser.setStrokeWidth((float) getWidth() / GRID);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                markCells(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                if (overlayCanvas != null) {
                    overlayCanvas.drawPath(path, eraser);
                }
                markCells(lastX, lastY, x, y);
                if (listener != null) {
                    listener.onScratch(this, (float) scratchedCells / (GRID * GRID));
                }
                break;
            default:
                path.reset();
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Marks every grid cell that the stroke from (x0, y0) to (x1, y1) passes through. */
    private void markCells(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        int steps = 1 + (int) (2 * Math.max(Math.abs(x1 - x0) / cellWidth, Math.abs(y1 - y0) / cellHeight));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
                continue;
            }
            int column = Math.min(GRID - 1, (int) (x / cellWidth));
            int row = Math.min(GRID - 1, (int) (y / cellHeight));
            if (!scratched[row][column]) {
                scratched[row][column] = true;
                scratchedCells++;
            }
        }
    }
}
