/*
 * Ends the whole process on the dialog's positive button; the negative button does nothing beyond
 * closing the dialog.
 */
package com.calvanor.activation;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case DialogInterface.BUTTON_POSITIVE:
      System.exit(0);
      break;

    case DialogInterface.BUTTON_NEGATIVE:
      break;
    }
  }
}
