/*
 * RxJava Consumer that tells each DictionaryListener passed to accept that a download failed,
 * using the error code fixed when the notifier was built.
 */
package com.zennobex.dictionary;

import io.reactivex.functions.Consumer;

class ListenerNotifier implements Consumer<DictionaryListener> {
    final DictionaryPresenter presenter;
    final int errorCode;

    ListenerNotifier(DictionaryPresenter presenter, int errorCode) {
        this.presenter = presenter;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(DictionaryListener dictionaryListener) throws Exception {
        // Null entries are skipped; every other listener gets the same errorCode.
        if (dictionaryListener != null) {
            dictionaryListener.onDownloadFailed(errorCode);
        }
    }
}
