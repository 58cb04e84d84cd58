// Stand-in for BadgeView (q.rorbin.badgeview): a view laid over the bound target that draws a red
// badge with the number (or a dot) at the badge gravity's corner, moved inwards by the offset.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
        offsetX = offsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    /** 把目标换成一个 FrameLayout（目标 + 角标），放回目标原来的位置 */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null || !(targetView.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("Badge target must have a parent");
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parent instanceof Container) {
            parent.addView(this, match);
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            Container container = new Container(getContext());
            container.addView(targetView, match);
            container.addView(this, match);
            parent.addView(container, index, lp);
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored and the badge simply clears, whereas the library plays its hide
        // animation when animate is true.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textH = text.isEmpty() ? 0 : fm.descent - fm.ascent;
        float textW = text.isEmpty() ? 0 : textPaint.measureText(text);
        float h = textH + 2 * padding;
        float w = Math.max(h, textW + 2 * padding);
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int hg = absolute & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vg = absolute & Gravity.VERTICAL_GRAVITY_MASK;
        float left = hg == Gravity.LEFT ? offsetX
                : hg == Gravity.CENTER_HORIZONTAL ? (getWidth() - w) / 2 + offsetX
                : getWidth() - offsetX - w;
        float top = vg == Gravity.TOP ? offsetY
                : vg == Gravity.CENTER_VERTICAL ? (getHeight() - h) / 2 + offsetY
                : getHeight() - offsetY - h;
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /** 目标和角标的容器 */
    private static class Container extends FrameLayout {
        Container(Context context) {
            super(context);
        }
    }
}
