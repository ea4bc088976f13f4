/*
 * Shows tiles in a grid with a single selection. Clicking a cell marks that tile selected in the
 * adapter and emits it on a subject that callers observe through tileSelections. setTiles replaces
 * the whole list and rebinds every cell, and setSelected moves the selection from outside.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.widget.GridRecyclerView;
import in.alljoin.checkyourself.widget.SelectableAdapter;

import java.util.List;

public class TilePickerView extends GridRecyclerView {

    /**
     * Relies on SelectableAdapter for item storage and the selected item, and adds tile-specific
     * holder creation and binding.
     */
    class TileAdapter extends SelectableAdapter{

        private TileAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PatternItemViewHolder) holder, position);
        }

        public PatternItemViewHolder createHolder(ViewGroup parent, int viewType) {
            final PatternItemViewHolder holder = new PatternItemViewHolder(parent);

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    handleClick(holder, v);
                }
            });
            return holder;
        }

        private void handleClick(PatternItemViewHolder holder, View v) {
            // The position is read when the click happens, not when the holder was created,
            // because recycled holders show different tiles over time.
            Tile tile = (Tile) getItem(holder.getAdapterPosition());
            // The selection is updated before the tile is emitted, so the grid reflects the click
            // without waiting for the editor to call setSelected back.
            selectItem(tile);
            tileSubject.onNext(tile);

        }

        public void bindHolder(PatternItemViewHolder holder, int position) {
            Tile tile = (Tile) getItem(position);
            // Each cell renders with its tile's own default palette, not the editor's current
            // colors.
            holder.bindTile(tile, tile.getDefaultPalette());
            holder.setSelectedState(position == getSelectedPosition());
        }
    }

    private final TileAdapter adapter = new TileAdapter();
    /**
     * Only clicks made after a subscriber attaches are delivered to it.
     */
    private final PublishSubject<Tile> tileSubject = PublishSubject.create();

    public TilePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public Observable<Tile> tileSelections() {
        return tileSubject;
    }

    public void setTiles(List<Tile> tiles) {
        adapter.setItems(tiles);
        // Every cell is rebound, which also reapplies the selected state from the adapter.
        adapter.notifyDataSetChanged();
    }

    public void setSelected(Tile selected) {
        adapter.selectItem(selected);
    }
}
