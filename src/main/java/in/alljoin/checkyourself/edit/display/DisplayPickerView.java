/*
 * Shows the available displays in a grid, highlights one and publishes the item a user taps.
 * setDisplays loads the list and selects its first entry, and setSelected moves the highlight from
 * outside. Each tap both selects the item and emits it on the selection subject, which the editor
 * view hands to the presenter.
 */
package in.alljoin.checkyourself.edit.display;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.widget.GridRecyclerView;
import in.alljoin.checkyourself.widget.SelectableAdapter;

import java.util.List;

public class DisplayPickerView extends GridRecyclerView {

    private final PublishSubject<DisplayInfo> selectionRelay = PublishSubject.create();
    private final DisplayAdapter adapter = new DisplayAdapter();

    public DisplayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public Observable<DisplayInfo> selections() {
        // Returns the subject itself; subscribers only receive taps made after they subscribe.
        return selectionRelay;
    }

    public void setDisplays(List<DisplayInfo> displays) {
        adapter.setItems(displays);
        // The first item becomes the default selection, so an empty list throws
        // IndexOutOfBoundsException here.
        adapter.selectItem(displays.get(0));
        adapter.notifyDataSetChanged();
    }

    public void setSelected(DisplayInfo displayInfo) {
        adapter.selectItem(displayInfo);
    }

    class DisplayAdapter extends SelectableAdapter {

        private DisplayAdapter() {}

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DisplayItemViewHolder) holder, position);
        }

        public DisplayItemViewHolder newHolder(ViewGroup parent, int viewType) {
            final DisplayItemViewHolder holder = new DisplayItemViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is captured final, so the click handler reads the holder's
                    // adapter position at click time rather than at creation.
                    onItemClick(holder, v);
                }
            });
            return holder;
        }

        private void onItemClick(DisplayItemViewHolder holder, View v) {
            // Highlights the tapped item locally first and then emits it; the presenter forwards
            // it to the editor as the display type.
            DisplayInfo item = (DisplayInfo)getItem(holder.getAdapterPosition());
            selectItem(item);
            selectionRelay.onNext(item);
        }

        public void bindItem(DisplayItemViewHolder holder, int position) {
            holder.bind((DisplayInfo) getItem(position));
            // A cell is drawn selected only when its position equals the adapter's selected
            // position, so rebinding redraws the highlight from that single value.
            holder.setSelectedState(position == getSelectedPosition());
        }
    }
}
