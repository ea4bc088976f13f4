/*
 * Raw Action1 that forwards each received Integer to the activity's clearSwatchColumn; any
 * non-Integer argument fails the cast with ClassCastException.
 */
package in.alljoin.checkyourself.edit;

import rx.functions.Action1;

final class FaceEditorIntConsumer
    implements Action1 {

  private final FaceEditorActivity activity;

  private FaceEditorIntConsumer(FaceEditorActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(FaceEditorActivity activity) {
    return new FaceEditorIntConsumer(activity);
  }

  @Override
  public void call(Object integer) {
    activity.clearSwatchColumn((Integer) integer);
  }

}
