/*
 * Shows a vertical list of circle swatches, sized so five fit the list's height, with at most one
 * entry marked selected. Colors come in through setSwatches. A tap selects the tapped entry and
 * emits its adapter position on the selection stream. setSelectedPosition and clearSelection
 * change the selection without emitting anything. Selection state lives in the SelectableAdapter
 * base, which onBindViewHolder reads to set each CircleSwatchView's selected flag.
 */
package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.List;

import in.alljoin.checkyourself.widget.SelectableAdapter;
import in.alljoin.wrapyourself.R;

public class SwatchPickerColumnView extends RecyclerView {
  private final PublishSubject<Integer> selectionSubject = PublishSubject.create();
  private final ColumnSwatchAdapter adapter = new ColumnSwatchAdapter();

  public SwatchPickerColumnView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setLayoutManager(new LinearLayoutManager(getContext()));
    setHasFixedSize(true);
    SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
    // With change animations off, a rebind after a selection change redraws in place instead of
    // cross-fading.
    itemAnimator.setSupportsChangeAnimations(false);
    setItemAnimator(itemAnimator);
    setAdapter(adapter);
  }

  public Observable<Integer> observeSelection() {
    // A PublishSubject reaches only current subscribers, and positions are dropped for a
    // subscriber that has not requested more.
    return selectionSubject.onBackpressureDrop();
  }

  public void setSwatches(List<Integer> swatches) {
    adapter.setItems(swatches);
    // A full refresh makes every visible swatch rebind with the new colors.
    adapter.notifyDataSetChanged();
  }

  public void setSelectedPosition(int selectedPosition) {
    adapter.selectPosition(selectedPosition);
  }

  public void clearSelection() {
    adapter.clearSelection();
  }

  class ColumnSwatchAdapter extends SelectableAdapter<Integer, RecyclerView.ViewHolder> {
    private ColumnSwatchAdapter() {}

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      CircleSwatchView rootView = (CircleSwatchView) LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_circle_swatch, parent, false);

      // Set the view size dynamically.
      int viewSize = parent.getMeasuredHeight() / 5;
      rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(viewSize, viewSize));

      ViewHolder viewHolder = new ViewHolder(rootView) {
      };
      rootView.setOnClickListener(view -> onItemClicked(viewHolder, view));
      return viewHolder;
    }

    private void onItemClicked(RecyclerView.ViewHolder viewHolder, View v) {
      // The position is read at click time because the holder may have been rebound to another
      // entry since it was created.
      int position = viewHolder.getAdapterPosition();
      // selectPosition runs before the position is emitted to subscribers.
      selectPosition(position);
      selectionSubject.onNext(position);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CircleSwatchView rootView = (CircleSwatchView) holder.itemView;
      rootView.setColor(adapter.getItem(position));
      // Sets the flag that CircleSwatchView.isSelected reads to choose the ring's color and width.
      rootView.setSelected(position == getSelectedPosition());
    }
  }
}
