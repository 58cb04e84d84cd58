// Stand-in for BadgeView (q.rorbin.badgeview): a number or dot badge bound to a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+" */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);

    void hide(boolean animate);
}
