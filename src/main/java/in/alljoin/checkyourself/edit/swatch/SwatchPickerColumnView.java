package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.af;
import android.support.v7.widget.ax;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import in.alljoin.checkyourself.widget.SelectableAdapter;
import in.alljoin.wrapyourself.R;

/**
 * Vertical column of circle swatches. A click emits the position picked, not its color, and also
 * marks it as the selection.
 */
public class SwatchPickerColumnView extends RecyclerView {
  private final a.h.b_2<Integer> selectionSubject = a.h.b_2.f();
  private final ColumnSwatchAdapter adapter = new ColumnSwatchAdapter();

  public SwatchPickerColumnView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setLayoutManager(new LinearLayoutManager(getContext()));
    setHasFixedSize(true);
    ax itemAnimator = new af();
    itemAnimator.a(false);
    setItemAnimator(itemAnimator);
    setAdapter(adapter);
  }

  public a.b_2<Integer> observeSelection() {
    return selectionSubject.b();
  }

  public void setSwatches(List<Integer> swatches) {
    adapter.setItems(swatches);
    adapter.c();
  }

  public void setSelectedPosition(int selectedPosition) {
    adapter.selectPosition(selectedPosition);
  }

  public void clearSelection() {
    adapter.clearSelection();
  }

  class ColumnSwatchAdapter extends SelectableAdapter<Integer, RecyclerView.v> {
    private ColumnSwatchAdapter() {}

    @Override public RecyclerView.v a(ViewGroup parent, int viewType) {
      CircleSwatchView rootView = (CircleSwatchView) LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_circle_swatch, parent, false);

      // Set the view size dynamically.
      int viewSize = parent.getMeasuredHeight() / 5;
      rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(viewSize, viewSize));

      v viewHolder = new v(rootView) {
      };
      rootView.setOnClickListener(view -> onItemClicked(viewHolder, view));
      return viewHolder;
    }

    private void onItemClicked(RecyclerView.v viewHolder, View v) {
      // Read on each click, not kept from creation, since one holder is rebound to other
      // positions.
      int position = viewHolder.e();
      // Selects first, so the adapter already shows this position when subscribers receive it.
      selectPosition(position);
      selectionSubject.a_(position);
    }

    @Override public void a(RecyclerView.v holder, int position) {
      CircleSwatchView rootView = (CircleSwatchView) holder.a;
      rootView.setColor(adapter.getItem(position));
      // Drives which ring CircleSwatchView draws.
      rootView.setSelected(position == getSelectedPosition());
    }
  }
}
