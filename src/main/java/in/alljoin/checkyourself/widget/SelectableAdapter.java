package in.alljoin.checkyourself.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
  private final List<T> items = new ArrayList<>();
  /**
   * -1 means nothing is selected.
   */
  private int selectedPosition = -1;

  public void setItems(List<T> items) {
    this.items.clear();
    // Copies the list, so later changes to the caller's list are not seen. The selected position
    // is kept as it was.
    this.items.addAll(items);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void selectItem(T item) {
    final int position = items.indexOf(item);
    // An item that is not in the list gives an index of -1.
    if(position != selectedPosition) {
      selectPosition(position);
    }
  }

  public void selectPosition(int position) {
    if (position != selectedPosition) {
      if (selectedPosition != -1) {
        notifyItemChanged(selectedPosition);
      }
      selectedPosition = position;
      if (position != -1) {
        notifyItemChanged(selectedPosition);
      }
    }
  }

  public void clearSelection() {
    if(selectedPosition != -1) {
      notifyItemChanged(selectedPosition);
      selectedPosition = -1;
    }
  }

  public T getItem(int position) {
    return items.get(position);
  }
  
  public int getSelectedPosition() {
    return selectedPosition;
  }
}
