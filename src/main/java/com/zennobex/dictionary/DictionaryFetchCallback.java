/*
 * Handles the Retrofit reply to a dictionary upgrade request on behalf of DictionaryPresenter. A
 * transport failure or an incomplete body goes to the presenter's reportError with a numeric code.
 * A complete reply whose requestLocale still equals the presenter's currentLocale has its item
 * list handed, on an RxJava io thread, to handleDictionaryItems.
 */
package com.zennobex.dictionary;

import android.annotation.SuppressLint;

import com.zennobex.screen.DebugLog;
import com.zennobex.common.api.ResultData;
import com.zennobex.common.domain.DictionaryItems;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DictionaryFetchCallback implements Callback<ResultData<DictionaryItems>> {


    DictionaryFetchCallback(DictionaryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * currentLocale is read from this presenter when the reply arrives, not when the request was
     * made, so a locale change in between causes the reply to be dropped.
     */
    final DictionaryPresenter presenter;

    @Override
    public void onFailure(Call<ResultData<DictionaryItems>> call, Throwable t) {
        DebugLog.log("xthdict", "onFailure");
        // The throwable is only logged by name and not passed on; listeners see just the code.
        DictionaryPresenter.reportError(presenter, 101);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResponse(
            Call<ResultData<DictionaryItems>> call,
            Response<ResultData<DictionaryItems>> response) {
        // raw() is the underlying HTTP response, so the logged URL includes the query parameters
        // that were sent.
        DebugLog.log("xthdict", "onResponse url = " + response.raw().request().url());
        // A missing body, data or item list all report 100; a failed call reports 101.
        if (response.body() == null
                || response.body().data == null
                || response.body().data.dictionaryItemList == null) {
            DictionaryPresenter.reportError(presenter, 100);
            return;
        }

        DebugLog.log("xthdict", "onResponse request = " + response.body().data.requestLocale);
        // Objects.equals treats two nulls as equal, so a null requestLocale is handled only while
        // currentLocale is also null.
        String requestLocale = response.body().data.requestLocale;
        // ignore responses for a locale that is no longer requested
        if (!Objects.equals(presenter.currentLocale, requestLocale)) {
            return;
        }

        // handleDictionaryItems is reached only after the null checks and the locale match above.
        Observable.just(response.body().data.dictionaryItemList)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> DictionaryPresenter.handleDictionaryItems(presenter, list));
    }

}
