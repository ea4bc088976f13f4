/*
 * A picker grid cell's face view, which sets its own shape to round whenever it is built from
 * layout attributes.
 */
package in.alljoin.checkyourself.home;

import android.content.Context;
import android.util.AttributeSet;

import in.alljoin.checkyourself.widget.FaceView;
import in.alljoin.checkyourself.widget.WearView;

public class FaceItemView extends FaceView {

  public FaceItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setShape(WearView.Shape.ROUND);
  }
}
