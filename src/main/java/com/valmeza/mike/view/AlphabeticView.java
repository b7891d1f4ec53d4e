package com.valmeza.mike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index at the side of a city list. Touching or sliding over it reports the letter
 * under the finger and its index; the touched letter is drawn highlighted while the finger is
 * down.
 */
public class AlphabeticView extends View {

    /**
     * Implement either method; the one-argument form is called by the two-argument default.
     */
    public interface OnTouchingLetterChangedListener {
        default void onTouchingLetterChanged(String s) {
        }

        default void onTouchingLetterChanged(String s, int position) {
            onTouchingLetterChanged(s);
        }
    }

    /**
     * "定" jumps to the located city and "热" to the hot cities, followed by A to Z.
     */
    private static final String[] DEFAULT_LETTERS = {"定", "热", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};

    /**
     * Shade over the whole bar while a finger is on it.
     */
    private static final int TOUCHED_BACKGROUND = Color.parseColor("#40000000");
    private static final int CHOSEN_LETTER_COLOR = Color.parseColor("#ff2d4b");
    private static final int LETTER_COLOR = Color.parseColor("#666666");

    private List<String> letters = new ArrayList<String>(Arrays.asList(DEFAULT_LETTERS));
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphabeticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the letters shown, e.g. with the keys of the city groups.
     */
    public void setAlphabetic(List<String> alphabetic) {
        letters = new ArrayList<String>(alphabetic);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        if (choose != -1) {
            canvas.drawColor(TOUCHED_BACKGROUND);
        }
        float cellHeight = (float) getHeight() / count;
        float textSize = Math.min(cellHeight * 0.8f, 14 * getResources().getDisplayMetrics().density);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == choose ? CHOSEN_LETTER_COLOR : LETTER_COLOR);
            paint.setFakeBoldText(i == choose);
            // Baseline in the middle of the cell.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = letters.size();
        if (count == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * count);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < count) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index), index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return true;
    }
}
