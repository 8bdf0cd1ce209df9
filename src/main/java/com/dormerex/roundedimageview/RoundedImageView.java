/*
 * Clips an ImageView's drawing to an oval or a rounded rectangle. The constructor reads the corner
 * radius and the oval flag from the XML attributes once. onDraw rebuilds the clip path from the
 * current view size before every draw, and only then lets ImageView paint, so the image never
 * reaches past the shape.
 */
package com.dormerex.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dormerex.shipcustom.R;

/** ImageView drawn inside rounded corners (riv_corner_radius) or an oval (riv_oval). */
public class RoundedImageView extends ImageView {
	private float cornerRadius;
	private boolean oval;
	/**
	 * Reused across draws so that onDraw allocates nothing; both are reset and refilled on each
	 * draw.
	 */
	private final RectF bounds = new RectF();
	private final Path clip = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		// Defaults to 0, which gives square corners unless riv_oval is set.
		cornerRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
		oval = ta.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		if (oval) {
			clip.addOval(bounds, Path.Direction.CW);
		} else {
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// The clip must be set before super.onDraw, because only what is drawn after it gets
		// clipped.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
