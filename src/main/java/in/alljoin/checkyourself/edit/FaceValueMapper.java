package in.alljoin.checkyourself.edit;

/**
 * Stateless singleton that maps an Integer through FaceEditorActivity.offsetIndex.
 */
final class FaceValueMapper
    implements a.c.e {
  private static final FaceValueMapper INSTANCE = new FaceValueMapper();

  private FaceValueMapper() {
  }

  public static a.c.e getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object integer) {
    return FaceEditorActivity.offsetIndex((Integer) integer);
  }
}
