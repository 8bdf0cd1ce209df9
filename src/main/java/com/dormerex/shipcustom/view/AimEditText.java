/*
 * A horizontal compound view that shows a label TextView on the left and an EditText on the right,
 * both built once in the constructor and styled from the AimEditText attributes. The constructor
 * reads the centre padding first, creates the two children, then applies texts, colors, sizes,
 * backgrounds, enabled state, focusability and input type in that order. The layout listens for
 * its own clicks, forwards them to an optional callback and, when the right field is focusable,
 * moves focus and the cursor into it and toggles the soft keyboard.
 */
package com.dormerex.shipcustom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormerex.shipcustom.R;

@SuppressLint("NewApi")
public class AimEditText extends LinearLayout implements View.OnClickListener {

	private TextView mLeftTextView;
	private EditText mRightEditText;
	private int currentFunction = 0;
	
    private int leftColor = 0xff000000;
    private int rightColor = 0xff000000;
    private float defaultLeftTextSize = 16;
    private float defaultRightTextSize = 16;
    private float defaultTextSize = 16;
    private int defaultCenterPadding = 0;	
	private boolean defaultRightEnable = false;
	private boolean defaultEditText = true;
	/**
	 * Values the inputType attribute may hold; setInputType treats any value other than NUMBER as
	 * plain text.
	 */
	private final int NONE = 0;
	private final int NUMBER = 1;
	private int defaultInputType = NONE;
	private int defaultRightBackground = android.R.color.transparent;

	public AimEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AimEditText(Context context) {
		this(context, null, 0);
	}

	public AimEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The whole layout starts disabled with the false default, until setRightEnable below
		// applies the attribute.
		setEnabled(defaultRightEnable);
		setOrientation(HORIZONTAL);

		setOnClickListener(this);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AimEditText);

		// This must be read before createView, which uses it as the EditText's left margin; read
		// later, the gap would stay 0.
		defaultCenterPadding = ta.getDimensionPixelSize(R.styleable.AimEditText_center_padding, defaultCenterPadding);

		createView(context);

		setText(ta.getString(R.styleable.AimEditText_right_text_txt));
		setLeftText(ta.getString(R.styleable.AimEditText_left_text_txt));
		setLeftColor(ta.getColor(R.styleable.AimEditText_left_text_color, rightColor));
		setRightColor(ta.getColor(R.styleable.AimEditText_right_text_color, leftColor));
		// The shared size is applied to both views first when set, and leftSize or rightSize
		// override it only when set, so this call must stay before those two checks.
		if (ta.hasValue(R.styleable.AimEditText_text_size)) {
			setSize(ta.getDimension(R.styleable.AimEditText_text_size, defaultTextSize));
		}
		if (ta.hasValue(R.styleable.AimEditText_left_text_size)) {
			// getDimension returns pixels, which is why the size setters use COMPLEX_UNIT_PX. For
			// example, text_size 20px with left_text_size 14px gives a 14px label and a 20px
			// field.
			setLeftSize(ta.getDimension(R.styleable.AimEditText_left_text_size, defaultLeftTextSize));
		}
		if (ta.hasValue(R.styleable.AimEditText_right_text_size)) {
			setRightSize(ta.getDimension(R.styleable.AimEditText_right_text_size, defaultRightTextSize));
		}

		setLeftBackground(ta.getDrawable(R.styleable.AimEditText_left_text_background));
		setRightBackground(ta.getDrawable(R.styleable.AimEditText_right_text_background));
		setRightEnable(ta.getBoolean(R.styleable.AimEditText_right_enable, defaultRightEnable));
		// Kept in a field because onClick checks it to decide whether a tap should focus the field
		// and open the keyboard.
		defaultEditText = ta.getBoolean(R.styleable.AimEditText_right_edittext, defaultEditText);
		setRightEditText(defaultEditText);//设置是不是可编辑状态
		defaultInputType = ta.getInt(R.styleable.AimEditText_inputType, defaultInputType);
		setInputType(defaultInputType);
		ta.recycle();
	}

	private void setInputType(int defaultInputType) {
		// For example, 1 gives a numeric keyboard, while 0 or any unknown number gives a text
		// keyboard.
		mRightEditText.setInputType(defaultInputType == NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
	}

	private void setRightEditText(boolean defaultEditText) {
		// A non-focusable EditText cannot receive typing; onClick then only forwards the tap.
		mRightEditText.setFocusable(defaultEditText);
	}

	private void setSize(float dimension) {
		mRightEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
		mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
	}

	public void setRightEnable(boolean rightEnable) {
		// Both the field and the layout follow the same flag, so the layout's own click handling
		// is switched together with the field.
		mRightEditText.setEnabled(rightEnable);
		setEnabled(rightEnable);
	}

	private void setRightBackground(Drawable drawable) {
		// A null drawable means the attribute was absent, and the transparent background set in
		// createView is kept.
		if (drawable != null) {
			mRightEditText.setBackgroundDrawable(drawable);
		}
	}

	private void setLeftBackground(Drawable drawable) {
		if (drawable != null) {
			mLeftTextView.setBackgroundDrawable(drawable);
		}
	}

	private void setRightSize(float rightSize) {
		mRightEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
	}

	private void setLeftSize(float leftSize) {
		mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
	}

	public void setRightColor(int rightColor) {
		mRightEditText.setTextColor(rightColor);
	}

	public void setLeftColor(int leftColor) {
		mLeftTextView.setTextColor(leftColor);
	}

	public void setText(String rightText) {
		mRightEditText.setText(rightText);
	}

	public void setLeftText(String leftText) {
		mLeftTextView.setText(leftText);
	}

	public String getLeftText() {
		// Appending an empty string turns the CharSequence into a String.
		return mLeftTextView.getText() + "";
	}

	public String getText() {
		return mRightEditText.getText() + "";
	}

	private void createView(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);

		mLeftTextView = new TextView(context);
		mRightEditText = new EditText(context);

		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These SP defaults apply only until the constructor's optional size attributes overwrite
		// them in pixels.
		mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLeftTextSize);
		mLeftTextView.setTextColor(leftColor);
		mLeftTextView.setGravity(Gravity.CENTER);
		addView(mLeftTextView, leftParams);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightParams.leftMargin = defaultCenterPadding;
		mRightEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultRightTextSize);
		mRightEditText.setTextColor(rightColor);
		mRightEditText.setGravity(Gravity.CENTER);
		
		// A transparent background with zero padding makes the field look like plain text beside
		// the label.
		mRightEditText.setBackgroundResource(defaultRightBackground);
		mRightEditText.setPadding(0, 0, 0, 0);
		addView(mRightEditText, rightParams);
	}

	public interface OnAimEditTextClick {
		public void onAimEditClick(View v);
	}

	private OnAimEditTextClick onAimEditTextClick;

	public void setOnAimEditTextClick(OnAimEditTextClick onAimEditTextClick) {
		// A null argument is ignored, so once a listener is set it cannot be cleared through this
		// method.
		if (onAimEditTextClick != null) {
			this.onAimEditTextClick = onAimEditTextClick;
		}
	}

	@Override
	public void onClick(View v) {
		if (defaultEditText) {
		if (onAimEditTextClick != null) {
			onAimEditTextClick.onAimEditClick(v);
		}
		mRightEditText.requestFocus();
		// Places the cursor after the current text; with "abc" the selection index is 3.
		mRightEditText.setSelection(getText().length());
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (onAimEditTextClick != null) {
			onAimEditTextClick.onAimEditClick(v);
		}
	}

}
