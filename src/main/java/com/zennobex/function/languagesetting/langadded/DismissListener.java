/*
 * Click handler that dismisses the AlertDialog given at construction; the activity wires it to the
 * close control of its info dialog.
 */
package com.zennobex.function.languagesetting.langadded;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DismissListener implements View.OnClickListener {

    final LanguageAddedActivity activity;

    final AlertDialog dialog;

    DismissListener(LanguageAddedActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
