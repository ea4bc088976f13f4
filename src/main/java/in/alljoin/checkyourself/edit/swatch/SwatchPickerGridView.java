/*
 * Shows a seven-column grid of square swatches, each cell a seventh of the grid's width.
 * setSwatches copies the given colors into the view's own list, which backs both binding and the
 * item count. A tap emits the color at the tapped position, not the position itself, on the
 * selection stream. There is no selection state, so every cell draws the same way.
 */
package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import in.alljoin.wrapyourself.R;

public class SwatchPickerGridView extends RecyclerView {
  private final PublishSubject<Integer> selectionSubject = PublishSubject.create();
  private final GridSwatchAdapter adapter = new GridSwatchAdapter();
  /**
   * A private copy, so later changes to the caller's list do not reach the adapter until
   * setSwatches runs again.
   */
  private final List<Integer> swatches = new ArrayList<>();

  public SwatchPickerGridView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Seven spans match the width divisor used when each cell is created.
    setLayoutManager(new GridLayoutManager(getContext(), 7));
    setHasFixedSize(true);
    SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
    // Change animations are off so that rebinds redraw in place.
    itemAnimator.setSupportsChangeAnimations(false);
    setItemAnimator(itemAnimator);
    setAdapter(adapter);
  }

  public Observable<Integer> observeSelection() {
    // Returned as is, unlike the column picker, which adds onBackpressureDrop. Only current
    // subscribers receive colors.
    return selectionSubject;
  }

  public void setSwatches(List<Integer> swatches) {
    this.swatches.clear();
    this.swatches.addAll(swatches);
    // Rebinds every cell against the refilled list.
    adapter.notifyDataSetChanged();
  }

  class GridSwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private GridSwatchAdapter() {}

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      SquareSwatchView rootView = (SquareSwatchView) LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_square_swatch, parent, false);

      // Set the view size dynamically.
      int viewSize = parent.getMeasuredWidth() / 7;
      rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(viewSize, viewSize));

      ViewHolder viewHolder = new ViewHolder(rootView) {
      };
      rootView.setOnClickListener(view -> onItemClicked(viewHolder, view));
      return viewHolder;
    }

    private void onItemClicked(RecyclerView.ViewHolder viewHolder, View v) {
      // The color is looked up through the holder's current adapter position at click time, since
      // recycled holders move between entries.
      selectionSubject.onNext(swatches.get(viewHolder.getAdapterPosition()));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SquareSwatchView rootView = (SquareSwatchView) viewHolder.itemView;
      rootView.setColor(swatches.get(position));
    }

    @Override public int getItemCount() {
      return swatches.size();
    }
  }
}
