/*
 * Base RecyclerView adapter that holds its own copy of the items and at most one selected
 * position. Each selection change notifies the old and the new row so subclasses can rebind their
 * selected look; subclasses supply view holders and binding.
 */
package in.alljoin.checkyourself.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
  private final List<T> items = new ArrayList<>();
  /**
   * NO_POSITION means nothing is selected.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;

  /**
   * Copies into the internal list without notifying the adapter and leaves selectedPosition as it
   * was, so it may then point at a different item.
   */
  public void setItems(List<T> items) {
    this.items.clear();
    this.items.addAll(items);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void selectItem(T item) {
    // indexOf uses equals and returns the first match, or -1 when absent; -1 equals NO_POSITION,
    // so an unknown item clears the selection.
    final int position = items.indexOf(item);
    if(position != selectedPosition) {
      selectPosition(position);
    }
  }

  public void selectPosition(int position) {
    if (position != selectedPosition) {
      if (selectedPosition != RecyclerView.NO_POSITION) {
        // The old row is notified so it rebinds without the selection.
        notifyItemChanged(selectedPosition);
      }
      selectedPosition = position;
      if (position != RecyclerView.NO_POSITION) {
        notifyItemChanged(selectedPosition);
      }
    }
  }

  public void clearSelection() {
    if(selectedPosition != RecyclerView.NO_POSITION) {
      notifyItemChanged(selectedPosition);
      selectedPosition = RecyclerView.NO_POSITION;
    }
  }

  public T getItem(int position) {
    return items.get(position);
  }
  
  public int getSelectedPosition() {
    return selectedPosition;
  }
}
