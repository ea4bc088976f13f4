/*
 * Holds one tile cell of the picker grid and shows a tile with its palette. Selection is shown by
 * raising the cell and switching its background color, using values bound from resources.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.wrapyourself.R;

/**
 * View holder for the tile pickers.
 */
public class PatternItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.patternview) PatternItemView patternView;
    @BindColor(R.color.deselected_background) int deselectedColor;
    @BindColor(R.color.selected_background) int selectedColor;
    @BindDimen(R.dimen.selected_elevation) int selectedElevation;

    public PatternItemViewHolder(ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView attaches the item view itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pattern, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindTile(Tile tile, String[] palette) {
        patternView.setTile(tile, palette);
    }

    /**
     * Deselecting resets elevation to 0 and the deselected background, so a recycled holder never
     * keeps a previous cell's highlight.
     */
    public void setSelectedState(boolean isSelected) {
        patternView.setSelected(isSelected);
        ViewCompat.setElevation(itemView, isSelected ? selectedElevation : 0);
        itemView.setBackgroundColor(isSelected ? selectedColor : deselectedColor);
    }
}
