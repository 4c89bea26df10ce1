package com.zennobex.vertex.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennobex.vertex.model.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Data from the database first; when shouldFetch says so, fetched from the network, saved into the
 * database, and then read from the database again.
 *
 * @param <R> the type the database gives
 * @param <Q> the type the network gives
 */
public abstract class NetworkBoundResource<R, Q> {
    private final MediatorLiveData<Resource<R>> result = new MediatorLiveData<>();
    private boolean started;

    // Started on the first asLiveData(), as the subclasses set their fields after super().
    private void start() {
        result.setValue(Resource.loading(null));
        LiveData<R> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(LiveData<R> dbSource) {
        result.addSource(dbSource, newData -> result.setValue(Resource.loading(newData)));
        createCall()
                .subscribeOn(Schedulers.io())
                .doOnNext(this::saveCallResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    result.removeSource(dbSource);
                    result.addSource(loadFromDb(), newData -> result.setValue(Resource.success(newData)));
                }, error -> {
                    result.removeSource(dbSource);
                    result.addSource(dbSource, newData -> result.setValue(Resource.error(error.getMessage(), newData)));
                });
    }

    public LiveData<Resource<R>> asLiveData() {
        if (!started) {
            started = true;
            start();
        }
        return result;
    }

    protected abstract void saveCallResult(Q item);

    protected abstract boolean shouldFetch(R data);

    protected abstract Observable<Q> createCall();

    protected abstract LiveData<R> loadFromDb();
}
