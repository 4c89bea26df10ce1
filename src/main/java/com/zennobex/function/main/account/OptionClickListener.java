package com.zennobex.function.main.account;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {

    private final AccountMenuDialog.OptionViewHolder holder;
    private final int position;

    OptionClickListener(AccountMenuDialog.OptionViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Positions follow the order built in AccountMenuDialog.buildOptions, and any other
        // position does nothing. The fragment's dismiss() runs before the listener callback.
        switch (this.position) {
            case 0:
                holder.getFragment().dismiss();
                holder.getListener().onBackup();
                break;
            case 1:
                holder.getFragment().dismiss();
                holder.getListener().onRestore();
                break;
            case 2:
                holder.getFragment().dismiss();
                holder.getListener().onLogout();
                break;
        }
    }
}
