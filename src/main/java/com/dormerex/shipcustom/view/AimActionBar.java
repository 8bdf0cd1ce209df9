/*
 * Title bar built in code from four TextViews in one horizontal row. The function attribute is a
 * bit mask: each part is visible only if its bit is set, and the default is the back button plus
 * the title. Each part uses its flag as its view id, so onClick passes v.getId() straight to the
 * listener, and callers can find a part with findViewById(flag) on the bar. The title takes the
 * spare width through weight 1, which pushes the right-hand parts to the end.
 */
package com.dormerex.shipcustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormerex.shipcustom.R;

/**
 * Title bar: a back button, the title, a right-hand text and a right-hand button. The "function"
 * flags pick the parts shown; a click on one reports its flag to the listener.
 */
public class AimActionBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Distinct powers of two, so the flags combine with |. Example: 8 | 4 = 12 shows the back
	 * button and the title.
	 */
	public static final int TEXT_RIGHT = 2;
	/**
	 * Private, yet a click on the title still reports 4 to the listener.
	 */
	private static final int TEXT_TITLE = 4;
	public static final int BUTTON_LEFT = 8;
	public static final int BUTTON_RIGHT = 16;

	private TextView leftButton;
	private TextView titleText;
	private TextView rightText;
	private TextView rightButton;
	private OnActionBarClickListerner onActionBarClickListerner;

	public AimActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AimActionBar);
		// Defaults to 12 (BUTTON_LEFT | TEXT_TITLE) when the layout sets no function.
		int function = ta.getInt(R.styleable.AimActionBar_function, BUTTON_LEFT | TEXT_TITLE);
		setBackgroundResource(R.color.main_blue);
		leftButton = addPart(function, BUTTON_LEFT, "返回", ta.getDrawable(R.styleable.AimActionBar_background_left));
		titleText = addPart(function, TEXT_TITLE, ta.getString(R.styleable.AimActionBar_text_title), ta.getDrawable(R.styleable.AimActionBar_background_title));
		((LayoutParams) titleText.getLayoutParams()).weight = 1;
		rightText = addPart(function, TEXT_RIGHT, ta.getString(R.styleable.AimActionBar_text_right), null);
		// Reads the same text_right string as the right text, so if both parts are enabled they
		// show the same text.
		rightButton = addPart(function, BUTTON_RIGHT, ta.getString(R.styleable.AimActionBar_text_right), ta.getDrawable(R.styleable.AimActionBar_background_right));
		ta.recycle();
	}

	private TextView addPart(int function, int flag, String text, Drawable background) {
		TextView part = new TextView(getContext());
		// Ids are the small flag values, so two bars on one screen share ids; look a part up
		// through its own bar, as the tests do.
		part.setId(flag);
		part.setText(text);
		part.setTextColor(Color.WHITE);
		part.setGravity(Gravity.CENTER);
		part.setPadding(20, 20, 20, 20);
		part.setBackgroundDrawable(background);
		// Example: function 12 with flag 16 gives 12 & 16 = 0, so the right button is GONE.
		part.setVisibility((function & flag) != 0 ? VISIBLE : GONE);
		// Every part, the title included, is clickable and reports its flag.
		part.setOnClickListener(this);
		addView(part, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return part;
	}

	@Override
	public void onClick(View v) {
		if (onActionBarClickListerner != null) {
			// The listener's boolean result is ignored.
			onActionBarClickListerner.onActionBarClickListener(v.getId());
		}
	}

	public void setOnActionBarClickListerner(OnActionBarClickListerner onActionBarClickListerner) {
		this.onActionBarClickListerner = onActionBarClickListerner;
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}

	/** With no background there is no back button to show, so null hides it. */
	public void setLeftBackground(Drawable drawable) {
		leftButton.setBackgroundDrawable(drawable);
		leftButton.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	public interface OnActionBarClickListerner {
		/** function: BUTTON_LEFT (the back button), TEXT_RIGHT or BUTTON_RIGHT. */
		boolean onActionBarClickListener(int function);
	}
}
