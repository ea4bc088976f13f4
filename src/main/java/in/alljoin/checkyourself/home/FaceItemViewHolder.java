/*
 * Holds one grid cell that previews a face spec at a fixed time and shows whether that face is
 * selected. The constructor inflates the item layout, binds views and resources through
 * ButterKnife, and then pins the clock. bindFace draws a spec at that pinned time.
 * setSelectedState switches elevation and background together.
 */
package in.alljoin.checkyourself.home;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.wrapyourself.R;

import java.util.Calendar;

public class FaceItemViewHolder extends RecyclerView.ViewHolder {

  private final Calendar clock = Calendar.getInstance();

  @BindView(R.id.faceview)
  FaceItemView faceView;

  @BindView(R.id.imageview_edit)
  ImageView editView;

  @BindColor(R.color.selected_background)
  int selectedColor;

  @BindColor(R.color.deselected_background)
  int deselectedColor;

  @BindDimen(R.dimen.selected_elevation)
  int selectedElevation;

  public FaceItemViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_face, parent, false));

    ButterKnife.bind(this, itemView);
    // Pins the preview time to 22:10:30.000, so every cell draws its face at the same moment. The
    // date part stays as the day the holder was created.
    clock.set(Calendar.HOUR_OF_DAY, 22);
    clock.set(Calendar.MINUTE, 10);
    clock.set(Calendar.SECOND, 30);
    clock.set(Calendar.MILLISECOND, 0);

    itemView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public void bindFace(FaceSpec face) {
    faceView.setFace(face);
    faceView.setTime(clock);
  }

  public void setSelectedState(boolean isSelected) {
    faceView.setSelected(isSelected);
    // Deselected cells drop to zero elevation rather than to a resource value, so only the
    // selected cell casts a shadow.
    ViewCompat.setElevation(itemView, isSelected ? selectedElevation : 0);
    itemView.setBackgroundColor(isSelected ? selectedColor : deselectedColor);
  }
}
