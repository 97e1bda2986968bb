package com.telvalix.xzmfiletranfer.ToolBox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.xzmfiletranfer.Util.ImgUtil;

/**
 * Shows a picture fitted into the view, scaled, and turned in 3D about its centre (x, then y, then z,
 * seen in perspective). The projection of the turned picture is a plain Matrix built from its four
 * corners, so it draws the same everywhere the graphics library runs.
 */
public class RotateImgView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private int mDegreesX;
    private int mDegreesY;
    private int mDegreesZ;
    private float mScale = 1f;

    public RotateImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String imgPath) {
        mBitmap = ImgUtil.decodeFile(imgPath, 2048);
        invalidate();
    }

    /** Degrees = progress. */
    public void rotateX(int progress) {
        mDegreesX = progress;
        invalidate();
    }

    public void rotateY(int progress) {
        mDegreesY = progress;
        invalidate();
    }

    public void rotateZ(int progress) {
        mDegreesZ = progress;
        invalidate();
    }

    /** Scale = progress / 100 (100 is the fitted size). */
    public void setPercent(int progress) {
        mScale = progress / 100f;
        invalidate();
    }

    /** What the view shows, at the view's size (the picture's size before layout); null without either. */
    public Bitmap save() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            if (mBitmap == null) {
                return null;
            }
            w = mBitmap.getWidth();
            h = mBitmap.getHeight();
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(out), w, h);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, getWidth(), getHeight());
    }

    private void drawContent(Canvas canvas, int w, int h) {
        if (mBitmap == null || w <= 0 || h <= 0) {
            return;
        }
        Matrix matrix = buildMatrix(w, h);
        if (matrix != null) {
            canvas.drawBitmap(mBitmap, matrix, mPaint);
        }
    }

    /** Maps the picture's corners to their turned and projected places; null when nothing is visible. */
    private Matrix buildMatrix(int w, int h) {
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        float fit = Math.min((float) w / bw, (float) h / bh) * mScale;
        float hw = bw * fit / 2;
        float hh = bh * fit / 2;
        // The eye sits well in front of the picture so no corner can pass behind it.
        float eye = 3f * Math.max(w, h);
        double ax = Math.toRadians(mDegreesX);
        double ay = Math.toRadians(mDegreesY);
        double az = Math.toRadians(mDegreesZ);
        float[] corners = {-hw, -hh, hw, -hh, hw, hh, -hw, hh};
        float[] src = {0, 0, bw, 0, bw, bh, 0, bh};
        float[] dst = new float[8];
        for (int i = 0; i < 4; i++) {
            double x = corners[i * 2];
            double y = corners[i * 2 + 1];
            double z = 0;
            double y1 = y * Math.cos(ax) - z * Math.sin(ax);
            double z1 = y * Math.sin(ax) + z * Math.cos(ax);
            double x2 = x * Math.cos(ay) + z1 * Math.sin(ay);
            double z2 = -x * Math.sin(ay) + z1 * Math.cos(ay);
            double x3 = x2 * Math.cos(az) - y1 * Math.sin(az);
            double y3 = x2 * Math.sin(az) + y1 * Math.cos(az);
            double p = eye / (eye + z2);
            dst[i * 2] = (float) (w / 2f + x3 * p);
            dst[i * 2 + 1] = (float) (h / 2f + y3 * p);
        }
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        return matrix;
    }
}
