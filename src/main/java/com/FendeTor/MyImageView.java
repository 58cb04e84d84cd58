/*
 * Draws an ImageView's normal content, then paints eight short blue strokes that form L-shaped
 * brackets at the view's four corners. Lengths and stroke width are given in dp and turned into
 * pixels by dp2px, which uses the Context stored by the constructors.
 */
package com.FendeTor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    /**
     * Stored by both constructors, since dp2px needs it to read the display metrics.
     */
    private Context context;

    /**
     * dp2px(转化单位为dp值)
     */
    public int dp2px(float dpValue){
        /**
         * px:指的是显示屏幕上的像素点
         * dp:设备无关的单位
         */
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
        // applyDimension multiplies by the display density, and the cast truncates: 18 dp at
        // density 2.75 gives 49.5, which becomes 49 px.
        return px;
    }

    public int toPixels(float dpValue){
        return dp2px(dpValue);
    }


    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyImageView(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        Paint paint = new Paint();
        // A new Paint is built on every draw, with a stroke width of 5 dp.
        paint.setColor(Color.rgb(68,169,254));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(toPixels(5));



        //左边
        canvas.drawLine(
                0,
                0,
                0,
                toPixels(18),
                paint

        ); //竖着

        // Each stroke lies exactly on an edge coordinate, and strokes are centred on their line,
        // so about half of each stroke's width falls outside the view's bounds.
        canvas.drawLine(
                0,
                0,
                toPixels(18),
                0,
                paint
        ); //横着

        //左下
        canvas.drawLine(
                0,
                height-toPixels(18),
                0,
                height,
                paint
        ); //竖着

        canvas.drawLine(
                0,
                height,
                toPixels(18),
                height,
                paint
        ); //横着


        //右边
        canvas.drawLine(
                width-toPixels(18),
                0,
                width,
                0,
                paint

        ); //横着

        canvas.drawLine(
                width,
                0,
                width,
                toPixels(18),
                paint
        ); //竖着

        //右下
        canvas.drawLine(
                width,
                height-toPixels(18),
                width,
                height,
                paint
        ); //竖着


        canvas.drawLine(
                width-toPixels(18),
                height,
                width,
                height,
                paint
        ); //横着

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to ImageView; the corner marks adapt to whatever size
        // results.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
