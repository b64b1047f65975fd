/*
 * A clickable text span drawn in the paint's link colour without an underline, which can be
 * switched to white text on a grey background. The highlight is on from construction when id
 * equals mySpanTextID, or later through changeSpanBgColor. Clicks do nothing.
 */
package com.zalmetix.app.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class WordSpan extends ClickableSpan {
    private int id;
    public boolean shouldHilightWord = false;
    private TextPaint textpaint;
    public WordSpan(int id, String word_string, int mySpanTextID){
        this.id = id;
        if (mySpanTextID == id) {
            shouldHilightWord = true;
        }

    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        // The paint is stored so that changeSpanBgColor can restyle it; that call needs one draw
        // to have happened first, or it passes null back in.
        this.textpaint = textpaint;
        textpaint.setColor(textpaint.linkColor);
        if (shouldHilightWord) {
            this.textpaint.bgColor = Color.GRAY;
            // setARGB replaces the link colour set above, giving opaque white text.
            this.textpaint.setARGB(255, 255, 255, 255);
        }
        textpaint.setUnderlineText(false);
    }
    @Override
    public void onClick(View widget) {
    }

    public void changeSpanBgColor(View content) {
        shouldHilightWord = true;
        updateDrawState(textpaint);
        content.invalidate();
    }

    public void setSpanTextID(int id) {
        this.id = id;
    }

    public int getSpanTextID() {
        return this.id;
    }
}
