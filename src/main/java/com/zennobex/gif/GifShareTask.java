/*
 * RxJava Action that shares a GIF. It downloads the full-size file through Glide, copies it to a
 * fixed file in the app's external cache, and turns that file into a shareable Uri for
 * TrackingHelper. trySendContent is tried first, and shareContent runs only when it returns false.
 */
package com.zennobex.gif;

import android.app.Application;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.zennobex.VertexApplication;
import com.zennobex.screen.FileUtils;
import com.zennobex.function.contentsending.dataclass.GifItem;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.concurrent.ExecutionException;

final class GifShareTask implements Action {
    final GifItem gifItem;
    final TrackingHelper owner;

    GifShareTask(TrackingHelper owner, GifItem gifItem) {
        this.owner = owner;
        this.gifItem = gifItem;
    }

    @Override
    public final void run() throws InterruptedException, ExecutionException {
        Application context = VertexApplication.getApplication();
        RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly();
        requestBuilder.load(gifItem.getUrl(GifItem.MediaBean.Companion.getTYPE_FULL()));
        // get() blocks until Glide has the file, so run() must execute off the main thread; a
        // failed download surfaces as an ExecutionException.
        File gifFile = requestBuilder.submit().get();
        // Every run writes to the same cache path, so each share overwrites the previous GIF.
        File cacheFile = new File(context.getExternalCacheDir(), "content_sending_cache/content_sending_gif_cache.gif");
        FileUtils.copyFile(gifFile, cacheFile);

        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cacheFile);
        } else {
            contentUri = Uri.fromFile(cacheFile);
        }
        // fall back to the second way of sending when the first one is not handled
        if (TrackingHelper.trySendContent(owner, context, "", contentUri, "image/gif")) {
            return;
        }
        TrackingHelper.shareContent(owner, context, contentUri, "image/gif");
    }
}
