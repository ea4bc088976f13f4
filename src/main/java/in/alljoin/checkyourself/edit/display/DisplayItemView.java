/*
 * Draws a watch-face preview from a drawable beneath its child views. It swaps in a new drawable
 * when the display name or palette changes and passes a time to the current one. It starts with a
 * blank display, so drawing never meets a null drawable.
 */
package in.alljoin.checkyourself.edit.display;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.TimedDrawable;
import in.alljoin.checkyourself.widget.WearView;

import java.util.Calendar;

/**
 * View displaying a sample display.
 */
public class DisplayItemView extends WearView {

    private TimedDrawable drawable;
    private final DisplayFactory displayFactory = com.c.c.b(DisplayFactory.class);

    public DisplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayDrawable(displayFactory.createBlankDisplay());
        setShape(Shape.ROUND);
    }

    private void setDisplayDrawable(TimedDrawable drawable) {
        this.drawable = drawable;
    }

    public void updateDisplay(String displayName, String[] paletteValues) {
        // The new drawable replaces the old one, so any calendar given through setTime has to be
        // set again after this call.
        setDisplayDrawable(displayFactory.createDisplay(displayName, paletteValues));
        invalidate();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Drawn before super.dispatchDraw so child views paint over the face.
        drawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    public void setTime(Calendar calendar) {
        // Only hands the time on without invalidating; the preview shows it on the next redraw,
        // such as the one updateDisplay queues.
        drawable.setCalendar(calendar);
    }
}
