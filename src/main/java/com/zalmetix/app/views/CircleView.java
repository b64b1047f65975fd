/*
 * Shows text as its last character on a filled circle. The styled type attribute decides whether
 * the circle gets a random palette color or always the second one. setText keeps the full string,
 * onMeasure makes the view square, and draw paints the circle beneath the text.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.lib.util.StringUtil;

import java.util.Random;

public class CircleView extends TextView {
    private static final int CIRCLE_VIEW_LIST_TYPE = 0;
    private String mTextString;
    private Paint mBgPaint = new Paint();
    private int circleViewType;
    private Random random = new Random();

    private String[] colors = {"#002ceb", "#b674d2", "#80d02b", "#f86a6a", "#60cdb9", "#ff608f", "#ff9500", "#ad8be4"};

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getType must run before init, because setBgPaint reads circleViewType; the one-argument
        // constructor skips it, leaving type 0 and a random color.
        getType(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getType(context, attrs);
        init();
    }

    private void init() {
        mBgPaint.setAntiAlias(true);
        setBgPaint();

    }

    private void getType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        try {
            // Reads the first CircleView attribute, defaulting to 0, the list type.
            circleViewType = typedArray.getInteger(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored, so the previous text stays shown.
        if (text != null)
            super.setText(setTextInfo(text.toString()), type);
    }

    /**
     * Keeps the full text and returns only its last character for display.
     */
    private String setTextInfo(String text) {
        mTextString = text;
        String showString = "";
        if (!StringUtil.isEmpty(mTextString)) {
            // For "Alice", startIndex 4 and endIndex 5 give "e"; empty text gives "".
            int startIndex = mTextString.length() - 1;
            int endIndex = mTextString.length();
            showString = mTextString.substring(startIndex, endIndex);

        }
        return showString;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    private void setBgPaint() {
        // nextInt(8) yields 0 to 7, one index per palette entry.
        String data = colors[random.nextInt(8)];
        // Any type other than 0 keeps this second color.
        int code = Color.parseColor(colors[1]);
        if (!StringUtil.isEmpty(data) && circleViewType == CIRCLE_VIEW_LIST_TYPE) {
            int color = Color.parseColor(data);
            code = color;
        }
        mBgPaint.setColor(code);
    }

    @Override
    public void draw(Canvas canvas) {
        float size = getHeight() * 0.5f;
        // Radius is half the height; drawing before super.draw puts the text on top.
        canvas.drawCircle(size, size, size, mBgPaint);
        super.draw(canvas);
    }
}
