package com.syvemex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：把频谱数据画成居中的竖条，resetData 清空。
 */
public class AudioView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveData;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#1678FF"));
    }

    public void setWaveData(byte[] data) {
        this.waveData = data;
        invalidate();
    }

    public void resetData() {
        this.waveData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (waveData == null || waveData.length == 0) {
            canvas.drawLine(0, centerY, getWidth(), centerY, paint);
            return;
        }
        float barWidth = (float) getWidth() / waveData.length;
        paint.setStrokeWidth(Math.max(1f, barWidth * 0.6f));
        for (int i = 0; i < waveData.length; i++) {
            float half = Math.max(1f, Math.abs(waveData[i]) / 127f * centerY);
            float x = i * barWidth + barWidth / 2;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
