/*
 * Shows the stored faces in a grid, lets the user pick or edit one, and applies the selection that
 * the presenter sends back. A click on a cell or on its edit icon looks up the spec at the
 * holder's current adapter position and emits it on one of two relays. The presenter reads those
 * relays through selectEvents and editEvents. The presenter is obtained in the constructor and is
 * then bound or cleared as the window's visibility changes.
 */
package in.alljoin.checkyourself.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.widget.GridRecyclerView;
import in.alljoin.checkyourself.widget.SelectableAdapter;

import java.util.List;

public class FacePickerView extends GridRecyclerView implements FacePickerPresenter.PickerView {

  private final FacePickerAdapter adapter = new FacePickerAdapter();
  private final FacePickerPresenter presenter;

  /**
   * These relays turn click callbacks into streams. A PublishSubject drops items that arrive while
   * it has no subscriber, such as while the presenter is cleared.
   */
  private final PublishSubject<FaceSpec> selectRelay = PublishSubject.create();
  private final PublishSubject<FaceSpec> editRelay = PublishSubject.create();

  public FacePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setAdapter(adapter);

    presenter = com.c.c.a(FacePickerPresenter.class);
  }

  /**
   * VISIBLE binds the presenter afresh and GONE clears it. INVISIBLE changes nothing.
   */
  @Override protected void onWindowVisibilityChanged(int visibility) {
    if (visibility == View.VISIBLE) {
      // Clearing before binding stops a second set of subscriptions from stacking up when VISIBLE
      // is reported again without GONE in between, for example after INVISIBLE.
      presenter.clear();
      presenter.bind(this);
    } else if (visibility == View.GONE) {
      presenter.clear();
    }
  }

  @Override public void setFaces(List<FaceSpec> specs) {
    adapter.setItems(specs);
    // The whole list is replaced, so every cell is redrawn.
    adapter.notifyDataSetChanged();
  }

  @Override public void setSelected(FaceSpec spec) {
    adapter.selectItem(spec);
  }

  @Override public Observable<FaceSpec> selectEvents() {
    // Clicks that a subscriber cannot take yet are discarded rather than buffered.
    return selectRelay.onBackpressureDrop();
  }

  @Override public Observable<FaceSpec> editEvents() {
    return editRelay.onBackpressureDrop();
  }

  class FacePickerAdapter extends SelectableAdapter {

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((FaceItemViewHolder) holder, position);
    }

    public FaceItemViewHolder createHolder(ViewGroup parent, int viewType) {
      FaceItemViewHolder holder = new FaceItemViewHolder(parent);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onSelectClick(holder, v);
        }
      });
      holder.editView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onEditClick(holder, v);
        }
      });
      return holder;
    }

    private void onSelectClick(FaceItemViewHolder holder, View v) {
      // The position is read at click time rather than captured when the holder is created,
      // because RecyclerView reuses holders for other positions.
      FaceSpec spec = (FaceSpec) getItem(holder.getAdapterPosition());
      // Highlights the clicked cell at once, before the presenter's selection stream reports the
      // same spec back.
      selectItem(spec);
      selectRelay.onNext(spec);
    }

    private void onEditClick(FaceItemViewHolder holder, View v) {
      FaceSpec spec = (FaceSpec) getItem(holder.getAdapterPosition());
      editRelay.onNext(spec);
    }

    public void bindHolder(FaceItemViewHolder holder, int position) {
      holder.bindFace((FaceSpec) getItem(position));
      // Every bind sets the selected state explicitly, so a recycled holder that was selected at
      // its old position is reset.
      holder.setSelectedState(position == getSelectedPosition());
    }
  }
}
