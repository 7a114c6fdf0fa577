/*
 * A TextView that rewrites its own text with hard line breaks wherever the next character would
 * overflow the content width, breaking between characters, not words. onMeasure starts the rewrite
 * only when both measure modes are EXACTLY, the view already has a nonzero size and the feature is
 * enabled. autoSplitText then measures each character with the view's Paint.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends AppCompatTextView {

    // 是否开启自动排版功能
    private boolean mEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置自动排版功能
     */
    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // 宽度和高度只有在精确时才会进行排版
            if (getWidth() > 0 && getHeight() > 0 && mEnabled) {
                String text = autoSplitText(this);
                if (!TextUtils.isEmpty(text)) {
                    // The inserted newlines become part of the text, so getText afterwards returns
                    // the split version.
                    setText(text);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 将要显示的内容按TextView的可用宽度重新排版，超出宽度处插入换行
     *
     * @param tv 显示的TextView，通过该对象，得到相关显示对象性质
     * @return 重新排版后的文字
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString();
        final Paint textPaint = tv.getPaint();
        // Horizontal padding is excluded: a width of 300 with 10 padding on each side leaves 280.
        final float tvWidth = (float) (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight());
        // Carriage returns are removed so that "\r\n" line ends split the same way as "\n".
        final String rawLineText[] = rawText.replaceAll("\r", "").split("\n");
        final StringBuilder sbTextLines = new StringBuilder();
        for (String lineText : rawLineText) {
            if (textPaint.measureText(lineText) <= tvWidth) {
                sbTextLines.append(lineText);
            } else {
                float curWidth = 0;
                for (int i = 0; i != lineText.length(); ) {
                    char c = lineText.charAt(i);
                    float charWidth = textPaint.measureText(String.valueOf(c));
                    curWidth += charWidth;
                    // 单个字符比整行还宽时仍放在当前行，避免无限换行
                    if (curWidth <= tvWidth || curWidth == charWidth) {
                        sbTextLines.append(c);
                    } else {
                        curWidth = 0;
                        sbTextLines.append("\n");
                        i--;
                    }
                    i++;
                }
            }
            sbTextLines.append("\n");
        }
        // 删除多余的"\n"
        if (!rawText.endsWith("\n"))
            sbTextLines.deleteCharAt(sbTextLines.length() - 1);
        return sbTextLines.toString();
    }
}
