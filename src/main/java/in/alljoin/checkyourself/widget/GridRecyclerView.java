/*
 * Sets up a RecyclerView once in its constructor: a three-column grid layout, fixed size, and an
 * item animator without change animations.
 */
package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

/**
 * A fixed-size {@link RecyclerView} laid out as a three-column grid.
 */
public class GridRecyclerView extends RecyclerView {

  public GridRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new GridLayoutManager(context, 3));
    setHasFixedSize(true);

    SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
    // With change animations off, notifyItemChanged rebinds the row in place instead of
    // cross-fading old and new views.
    itemAnimator.setSupportsChangeAnimations(false);
    setItemAnimator(itemAnimator);
  }
}
