/*
 * Builds modal alert dialogs from string resources looked up by name: a confirm dialog with sure
 * and cancel buttons, and an error dialog with only a sure button. Each button calls the matching
 * DialogOnClick method when a listener is given, and otherwise dismisses the dialog. Neither
 * dialog can be cancelled by the back key or an outside touch, so the user must choose a button.
 */
package qld.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class QuleduoDialog {
    /**
     * Callers implement both methods, though the error dialog only ever invokes onPositive.
     */
    public interface DialogOnClick {
        void onPositive(DialogInterface dialog, int which);

        void onNegative(DialogInterface dialog, int which);
    }

    private static void exitDialog(final Context context,
                                   int messageId,
                                   final DialogOnClick listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // The title and button labels are resolved by resource name when the dialog is built, so
        // these names must exist in the app's string resources.
        builder.setTitle(ResTool.getString(context, "qld_alert"));
        builder.setMessage(messageId);
        builder.setPositiveButton(ResTool.getString(context, "qld_sure"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositive(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(ResTool.getString(context, "qld_cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onNegative(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public static void showExitDialog(Context context, int messageId, DialogOnClick listener) {
        exitDialog(context, messageId, listener);
    }

    public static void showExitDialog(Context context, DialogOnClick listener) {
        // The message is the id of the string resource named qld_exit_confirm, resolved through
        // ResTool.
        exitDialog(context, ResTool.getString(context, "qld_exit_confirm"), listener);
    }

    public static void showLoadErrorDialog(final Context context, int messageId, final DialogOnClick listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(ResTool.getString(context, "qld_error"));
        builder.setMessage(messageId);
        builder.setPositiveButton(ResTool.getString(context, "qld_sure"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositive(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
