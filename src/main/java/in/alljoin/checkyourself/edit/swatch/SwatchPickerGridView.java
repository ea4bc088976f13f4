package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.af;
import android.support.v7.widget.ax;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.alljoin.wrapyourself.R;

/**
 * Seven-column grid of square swatches. A click emits the swatch's color; no selection is kept.
 */
public class SwatchPickerGridView extends RecyclerView {
  private final a.h.b_2<Integer> selectionSubject = a.h.b_2.f();
  private final GridSwatchAdapter adapter = new GridSwatchAdapter();
  /**
   * A private copy, so later changes to the caller's list have no effect until setSwatches runs
   * again.
   */
  private final List<Integer> swatches = new ArrayList<>();

  public SwatchPickerGridView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Must match the divisor used to size each cell.
    setLayoutManager(new GridLayoutManager(getContext(), 7));
    setHasFixedSize(true);
    ax itemAnimator = new af();
    itemAnimator.a(false);
    setItemAnimator(itemAnimator);
    setAdapter(adapter);
  }

  public a.b_2<Integer> observeSelection() {
    return selectionSubject;
  }

  public void setSwatches(List<Integer> swatches) {
    this.swatches.clear();
    this.swatches.addAll(swatches);
    adapter.c();
  }

  class GridSwatchAdapter extends RecyclerView.a_2<RecyclerView.v> {
    private GridSwatchAdapter() {}

    @Override public RecyclerView.v a(ViewGroup parent, int viewType) {
      SquareSwatchView rootView = (SquareSwatchView) LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_square_swatch, parent, false);

      // Set the view size dynamically.
      int viewSize = parent.getMeasuredWidth() / 7;
      rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(viewSize, viewSize));

      v viewHolder = new v(rootView) {
      };
      rootView.setOnClickListener(view -> onItemClicked(viewHolder, view));
      return viewHolder;
    }

    private void onItemClicked(RecyclerView.v viewHolder, View v) {
      // Emits the color value, unlike the column picker, which emits a position.
      selectionSubject.a_(swatches.get(viewHolder.e()));
    }

    @Override public void a(RecyclerView.v viewHolder, int position) {
      SquareSwatchView rootView = (SquareSwatchView) viewHolder.a;
      rootView.setColor(swatches.get(position));
    }

    @Override public int a() {
      return swatches.size();
    }
  }
}
