/*
 * Func1 whose call casts its argument to Integer, so other types throw ClassCastException; every
 * caller shares the single instance returned by getInstance.
 */
package in.alljoin.checkyourself.edit;

import rx.functions.Func1;

/**
 * Stateless singleton that maps an Integer through FaceEditorActivity.nextModeOrdinal.
 */
final class FaceValueMapper
    implements Func1 {
  private static final FaceValueMapper INSTANCE = new FaceValueMapper();

  private FaceValueMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object integer) {
    return FaceEditorActivity.nextModeOrdinal((Integer) integer);
  }
}
