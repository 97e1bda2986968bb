/*
 * Edits a picture by painting strokes over it. setSrcPath() decodes the picture into mSrc and
 * makes mBase, an editable copy that receives finished strokes. Touch points are mapped from view
 * pixels to picture pixels through the inverse of the fit matrix. The stroke under the finger
 * lives in mCurrent and is drawn over mBase in onDraw(), then burnt into mBase on finger up. The
 * grid and blur layers are full-size copies derived from mSrc. They are built on first use and
 * kept until another picture is loaded.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvalix.xzmfiletranfer.Util.ImgUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Mosaic editor. The picture is fitted into the view; each finger stroke paints its effect (pixel
 * grid, blur or a plain colour) over the picture, or with erase on, paints the original picture back.
 * Finished strokes are burnt into a copy of the picture at its own resolution, which save() writes.
 */
public class MosaicView extends View {

    public enum Mode {
        GRID
    }

    public enum Effect {
        GRID, COLOR, BLUR
    }

    /**
     * A stroke captures effect, erase, colour and width when the finger goes down. Changing a
     * setting mid-stroke therefore affects only the next stroke. Path and width are in picture
     * pixels.
     */
    private static class Stroke {
        final Path path = new Path();
        Effect effect;
        boolean erase;
        int color;
        float width;
    }

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * 30 dp in screen pixels; for example, density 3 gives 90.
     */
    private final float mBrushWidth;
    private Mode mMode = Mode.GRID;
    private Effect mEffect = Effect.GRID;
    private boolean mErase;
    private int mMosaicColor = Color.RED;
    private String mOutPath;
    /**
     * mSrc is never drawn into. It is the source for erase, for clear() and for both effect
     * layers.
     */
    private Bitmap mSrc;
    private Bitmap mBase;
    private Bitmap mGridLayer;
    private Bitmap mBlurLayer;
    private Stroke mCurrent;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBrushWidth = 30 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setEffect(Effect effect) {
        mEffect = effect;
    }

    public void setErase(boolean erase) {
        mErase = erase;
    }

    public void setMosaicColor(int color) {
        mMosaicColor = color;
    }

    public void setOutPath(String outPath) {
        mOutPath = outPath;
    }

    public void setSrcPath(String srcPath) {
        // The picture is sampled down until no side is above 2048. If it cannot be decoded, mSrc
        // is null: the view then draws nothing and ignores touches.
        mSrc = ImgUtil.decodeFile(srcPath, 2048);
        // Layers made from the previous picture no longer match and must be rebuilt.
        mGridLayer = null;
        mBlurLayer = null;
        mCurrent = null;
        // A Canvas can only draw into a mutable bitmap, so strokes go into this copy and mSrc
        // stays untouched.
        mBase = mSrc == null ? null : mSrc.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    /** Takes every stroke away. */
    public void clear() {
        mCurrent = null;
        // Recopying mSrc drops all strokes. The cached layers stay valid because the picture is
        // unchanged.
        mBase = mSrc == null ? null : mSrc.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    /** Writes the edited picture as PNG to the out path. */
    public boolean save() {
        if (mBase == null || TextUtils.isEmpty(mOutPath)) {
            return false;
        }
        Bitmap out = mBase;
        // A stroke still in progress is not yet in mBase. It is burnt into a copy so that mBase is
        // left as it was while the finger is still down.
        if (mCurrent != null) {
            out = mBase.copy(Bitmap.Config.ARGB_8888, true);
            drawStroke(new Canvas(out), mCurrent, true);
        }
        try (FileOutputStream fos = new FileOutputStream(mOutPath)) {
            // compress returns false when it fails. PNG is lossless, so the quality argument has
            // no effect.
            return out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSrc == null) {
            return false;
        }
        float[] pt = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The inverse takes a touch back into picture pixels. For example, with a 1000x1000 view
        // and a 2000x1000 picture, the scale is 0.5 and the offset is (0, 250), so a touch at
        // (500, 500) becomes (1000, 500).
        getFitMatrix().invert(inverse);
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke();
                mCurrent.effect = mEffect;
                mCurrent.erase = mErase;
                mCurrent.color = mMosaicColor;
                // Dividing by the fit scale keeps the brush 30 dp wide on screen. At scale 0.5 and
                // a 90 px brush, the stroke is 180 picture pixels wide.
                mCurrent.width = mBrushWidth / getFitScale();
                mCurrent.path.moveTo(pt[0], pt[1]);
                // A tap alone leaves a dot.
                mCurrent.path.lineTo(pt[0] + 0.1f, pt[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(pt[0], pt[1]);
                    // Replace mode is used here, so the result in mBase matches what save() would
                    // write.
                    drawStroke(new Canvas(mBase), mCurrent, true);
                    mCurrent = null;
                }
                break;
            default:
                // Other actions, such as a second finger going down, are consumed without a
                // redraw.
                return true;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBase == null) {
            return;
        }
        canvas.save();
        // After the concat, the bitmap and the stroke path, both in picture pixels, land in the
        // fitted rectangle. Shaders built from picture-sized bitmaps line up with mBase as well.
        canvas.concat(getFitMatrix());
        canvas.drawBitmap(mBase, 0, 0, mBitmapPaint);
        if (mCurrent != null) {
            // The live preview blends normally; SRC replacement is only applied when burning into
            // a bitmap.
            drawStroke(canvas, mCurrent, false);
        }
        canvas.restore();
    }

    /** Paints the stroke's effect (or the original picture, for erase) along its path, in picture pixels. */
    private void drawStroke(Canvas canvas, Stroke stroke, boolean replace) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.width);
        if (stroke.erase) {
            // mSrc and the layers are the same size as mBase. Clamped shaders therefore pick the
            // pixel at the same place under the path.
            paint.setShader(new BitmapShader(mSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (stroke.effect == Effect.COLOR) {
            paint.setColor(stroke.color);
        } else {
            Bitmap layer = stroke.effect == Effect.BLUR ? getBlurLayer() : getGridLayer();
            paint.setShader(new BitmapShader(layer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // replace is true only when the target is a bitmap: on finger up and in save().
        if (replace) {
            // Replace rather than blend, so erase restores transparent parts of the picture too.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawPath(stroke.path, paint);
    }

    /** The picture in blocks: shrunk with filtering, then grown back without it. */
    private Bitmap getGridLayer() {
        if (mGridLayer == null) {
            int w = mSrc.getWidth();
            int h = mSrc.getHeight();
            // The block size is at least 8 px, otherwise a fortieth of the longer side. A
            // 2000x1000 picture gets 50 px blocks.
            int block = Math.max(8, Math.max(w, h) / 40);
            // Ceiling division counts partly filled edge blocks, so 2000x1000 shrinks to 40x20.
            // max(1) keeps tiny pictures at least one pixel.
            Bitmap small = Bitmap.createScaledBitmap(mSrc, Math.max(1, (w + block - 1) / block),
                    Math.max(1, (h + block - 1) / block), true);
            // Growing back without filtering repeats each small pixel, which gives hard-edged
            // squares.
            mGridLayer = Bitmap.createScaledBitmap(small, w, h, false);
        }
        return mGridLayer;
    }

    /** The picture blurred: shrunk and grown back, both with filtering. */
    private Bitmap getBlurLayer() {
        if (mBlurLayer == null) {
            int w = mSrc.getWidth();
            int h = mSrc.getHeight();
            // The factor is at least 4, otherwise a hundredth of the longer side. For 2000x1000 it
            // is 20, giving a 100x50 intermediate that filtered upscaling smooths out.
            int factor = Math.max(4, Math.max(w, h) / 100);
            Bitmap small = Bitmap.createScaledBitmap(mSrc, Math.max(1, w / factor), Math.max(1, h / factor), true);
            mBlurLayer = Bitmap.createScaledBitmap(small, w, h, true);
        }
        return mBlurLayer;
    }

    /** Scale of the picture fitted into the view (1 before layout). */
    private float getFitScale() {
        // Before layout, the width and height are 0. Returning 1 avoids a zero scale and keeps the
        // brush width finite.
        if (mSrc == null || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        // The smaller ratio makes the whole picture fit. For a 1000x1000 view and a 2000x1000
        // picture, min(0.5, 1) is 0.5.
        return Math.min((float) getWidth() / mSrc.getWidth(), (float) getHeight() / mSrc.getHeight());
    }

    /** Picture pixels to view pixels: fitted and centred. */
    private Matrix getFitMatrix() {
        Matrix matrix = new Matrix();
        if (mSrc == null || getWidth() <= 0 || getHeight() <= 0) {
            // Identity before layout, so view and picture coordinates coincide.
            return matrix;
        }
        float scale = getFitScale();
        matrix.setScale(scale, scale);
        // Splits the leftover space evenly: (1000 - 1000) / 2 = 0 across and (1000 - 500) / 2 =
        // 250 down.
        matrix.postTranslate((getWidth() - mSrc.getWidth() * scale) / 2f,
                (getHeight() - mSrc.getHeight() * scale) / 2f);
        return matrix;
    }
}
