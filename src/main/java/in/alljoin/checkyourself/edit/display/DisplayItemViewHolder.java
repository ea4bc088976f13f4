/*
 * Holds one display preview in the picker's grid. The constructor inflates the item layout, binds
 * its view and resources, and fixes a sample time. bind loads a display into the preview, and
 * setSelectedState styles the cell.
 */
package in.alljoin.checkyourself.edit.display;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.wrapyourself.R;

import java.util.Calendar;

public class DisplayItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.displayview)
    DisplayItemView displayView;
    @BindColor(R.color.selected_background) int selectedColor;
    @BindColor(R.color.deselected_background) int deselectedColor;
    @BindDimen(R.dimen.selected_elevation) int selectedElevation;

    private final Calendar time = Calendar.getInstance();

    public DisplayItemViewHolder(ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_display, container, false));
        ButterKnife.bind(this, itemView);

        // Every preview shows the same fixed time, 22:10:30.000 on the day the holder was built,
        // so items differ only by display and palette.
        time.set(Calendar.HOUR_OF_DAY, 22);
        time.set(Calendar.MINUTE, 10);
        time.set(Calendar.SECOND, 30);
        time.set(Calendar.MILLISECOND, 0);
    }

    public void bind(DisplayInfo displayInfo) {
        displayView.updateDisplay(displayInfo.getName(), displayInfo.getPalette());
        // Set after updateDisplay, because that call replaces the drawable that receives the time.
        displayView.setTime(time);
    }

    public void setSelectedState(boolean selected) {
        displayView.setSelected(selected);
        // A selected cell rises by the bound pixel elevation and takes the selected background; a
        // deselected one drops to zero elevation and the deselected color.
        ViewCompat.setElevation(itemView, selected ? selectedElevation : 0f);
        itemView.setBackgroundColor(selected ? selectedColor : deselectedColor);
    }
}
