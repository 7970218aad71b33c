/*
 * A LinearLayout that, after drawing its children, paints over its top padding band and any left
 * or right padding in its own background color. Child content that reaches
 * those edges is hidden. setProtectionEnabled switches this off or on and asks for a redraw.
 */
package bd.univayouthcouncil.edutech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

final class ProtectedAppLayout extends LinearLayout {
    private final Paint protection = new Paint();
    private boolean protectionEnabled = true;

    ProtectedAppLayout(Context context) {
        super(context);
        protection.setColor(0xFFFFFEFB);
        setBackgroundColor(protection.getColor());
        setClipChildren(true);
        setClipToPadding(true);
    }

    void setProtectionEnabled(boolean enabled) {
        protectionEnabled = enabled;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (protectionEnabled) {
            canvas.drawRect(0, 0, getWidth(), getPaddingTop(), protection);
            if (getPaddingLeft() > 0) canvas.drawRect(0, 0, getPaddingLeft(), getHeight(), protection);
            if (getPaddingRight() > 0) canvas.drawRect(getWidth() - getPaddingRight(), 0, getWidth(), getHeight(), protection);
        }
    }
}
