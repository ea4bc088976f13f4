/*
 * Click listener on the help dismiss text: each click calls showNextPage, which advances the tour
 * or, after the last page, emits on the finish relay.
 */
package in.alljoin.checkyourself.edit;

import android.view.View;

final class HelpDismissClickListener
    implements View.OnClickListener {

  private final FaceEditorHelpView helpView;

  private HelpDismissClickListener(FaceEditorHelpView helpView) {
    this.helpView = helpView;
  }

  public static View.OnClickListener create(FaceEditorHelpView helpView) {
    return new HelpDismissClickListener(helpView);
  }

  @Override
  public void onClick(View v) {
    helpView.showNextPage(v);
  }
}
