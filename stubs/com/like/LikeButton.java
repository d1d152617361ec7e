/*
 * Stand-in for the LikeButton library (com.like). It is not served by any Maven registry reachable
 * here, so this keeps only what the app uses: a view for XML with setLiked, isLiked and
 * setOnLikeListener. A tap toggles the state and tells the listener. The heart is drawn in code:
 * red when liked, light grey when not. No animation and no custom XML attributes.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private static final int COLOR_LIKED = Color.parseColor("#E8453C");
    private static final int COLOR_UNLIKED = Color.parseColor("#CCCCCC");

    private boolean liked;
    private OnLikeListener onLikeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLiked(Boolean status) {
        liked = status;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        onLikeListener = likeListener;
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h);
        if (s <= 0) {
            return;
        }
        // A heart in an s x s square centred in the content area.
        float x = left + (w - s) / 2;
        float y = top + (h - s) / 2;
        heart.reset();
        heart.moveTo(x + s / 2, y + s * 0.95f);
        heart.cubicTo(x - s * 0.1f, y + s * 0.55f, x + s * 0.05f, y + s * 0.05f, x + s / 2, y + s * 0.28f);
        heart.cubicTo(x + s * 0.95f, y + s * 0.05f, x + s * 1.1f, y + s * 0.55f, x + s / 2, y + s * 0.95f);
        heart.close();
        paint.setColor(liked ? COLOR_LIKED : COLOR_UNLIKED);
        canvas.drawPath(heart, paint);
    }
}
