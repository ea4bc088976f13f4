/*
 * Combines a vertical hue strip with a saturation/value square into one color picker. While the
 * window is visible, each hue from the strip is pushed into the square, which then recomputes the
 * color under its thumb. Callers read the square's colors through a debounced stream, which also
 * records the last selection. setColor works the other way: it splits a color into HSV and
 * positions both child views. The child fields are only filled from onFinishInflate onward.
 */
package in.alljoin.checkyourself.edit.color;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import in.alljoin.wrapyourself.R;

import java.util.concurrent.TimeUnit;

public class ColorPickerView extends LinearLayout {
    @BindView(R.id.saturationvalueview) SaturationValueView saturationValueView;
    @BindView(R.id.hueview) HueView hueView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private int selectedColor;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only GONE clears the subscriptions; INVISIBLE leaves the hue link in place, so VISIBLE
        // clears it before linking again.
        if (visibility == VISIBLE) {
            subscriptions.clear();
            subscriptions.add(hueView.hueChanges()
                    .subscribe(saturationValueView::setHue));
        } else if (visibility == GONE) {
            subscriptions.clear();
        }
    }

    public Observable<Integer> colorChanges() {
        // Only a color that has stayed unchanged for 150 ms is emitted, and it is delivered on the
        // main thread. doOnNext stores it in selectedColor, so a caller echoing it back through
        // setColor is ignored.
        return saturationValueView.colorChanges()
                .debounce(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(this::updateColor);
    }

    final void updateColor(Integer color) {
        selectedColor = color;
    }

    public void setColor(int color) {
        // Skipping an unchanged color keeps an echoed selection from moving the thumbs again.
        if (selectedColor != color) {
            selectedColor = color;

            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Setting the hue first can make the square emit a color for its old thumb position.
            // The setColor call that follows places the thumb exactly and emits the given color
            // last.
            hueView.setHue(hsv[0]);
            saturationValueView.setColor(color);
        }
    }
}
