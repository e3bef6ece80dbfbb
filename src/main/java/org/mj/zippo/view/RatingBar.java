/*
 * Builds five star outlines, each a ten-point path that alternates outer and inner radius, and
 * draws them in light grey. It then draws them again in the accent colour, clipped to the width
 * cell times starCount. setStar stores the score and redraws, so a fractional score fills part of
 * a star.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velriria.teacher.R;

/**
 * Five stars, filled from the left up to the score given to setStar (0 to 5).
 */
public class RatingBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stars = new Path();
    private float starCount;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        starCount = star;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 20dp, and width defaults to five times the height, so each star's
        // cell is square.
        int height = resolveSize((int) (20 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(height * 5, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f;
        // Half the smaller of cell width and height makes the star fit inside its cell.
        float radius = Math.min(cell, getHeight()) / 2f;
        stars.reset();
        for (int i = 0; i < 5; i++) {
            for (int p = 0; p < 10; p++) {
                // Points are 36 degrees apart and start at minus 90 degrees, straight up; even
                // points lie on the outer radius and odd ones on 0.4 of it.
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (p == 0) {
                    stars.moveTo(x, y);
                } else {
                    stars.lineTo(x, y);
                }
            }
            stars.close();
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(stars, paint);
        // save and restore keep the clip from lasting past this draw.
        canvas.save();
        // Example: width 500 and score 3.5 give a cell of 100 and a clip of 350 px, so three stars
        // fill fully and the fourth fills halfway.
        canvas.clipRect(0, 0, cell * starCount, getHeight());
        paint.setColor(getResources().getColor(R.color.colorAccent));
        canvas.drawPath(stars, paint);
        canvas.restore();
    }
}
