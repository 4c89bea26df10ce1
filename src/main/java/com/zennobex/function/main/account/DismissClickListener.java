/*
 * Handles the positive button of AccountMenuDialog by dismissing the fragment it was built with,
 * whichever button or dialog interface is reported.
 */
package com.zennobex.function.main.account;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private final AccountMenuDialog fragment;

    DismissClickListener(AccountMenuDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.dismiss();
    }
}
