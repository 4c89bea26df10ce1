/*
 * Starts a download for a new content item once any earlier one is dropped: it removes the
 * previous download by its stored id, deletes the temporary detector file and stores the id of the
 * new download.
 */
package com.zennobex.function.langdetect;

import com.zennobex.screen.FileUtils;
import com.zennobex.function.langdetect.domain.ContentItem;

import io.reactivex.functions.Consumer;

final class ResultStoreConsumer<T> implements Consumer<ContentItem> {
    final LangDetector owner;

    ResultStoreConsumer(LangDetector owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(ContentItem contentItem) {
        // Cancelling before setDownloadId runs matters, since afterwards the earlier id is
        // overwritten and that download can no longer be removed.
        LangDetector.getDownloadManager(owner).remove(LangDetector.getDownloadId(owner));
        FileUtils.delete(LangDetector.getTempDetectorFile(owner));
        LangDetector.setDownloadId(owner, LangDetector.download(owner,contentItem));
    }
}
