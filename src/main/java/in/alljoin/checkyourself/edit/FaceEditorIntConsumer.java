package in.alljoin.checkyourself.edit;

final class FaceEditorIntConsumer
    implements a.c.b_2 {

  private final FaceEditorActivity activity;

  private FaceEditorIntConsumer(FaceEditorActivity activity) {
    this.activity = activity;
  }

  public static a.c.b_2 create(FaceEditorActivity activity) {
    return new FaceEditorIntConsumer(activity);
  }

  @Override
  public void a(Object integer) {
    activity.clearSwatchColumn((Integer) integer);
  }

}
