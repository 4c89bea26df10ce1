/*
 * Dagger factory: create() hands out one shared factory object, and each get() builds a new
 * SharedViewModel.
 */
package com.zennobex.shared.viewmodel;

import dagger.internal.Factory;

public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
    private static final SharedViewModel_Factory INSTANCE = new SharedViewModel_Factory();

    public static SharedViewModel_Factory create() {
        return INSTANCE;
    }

    @Override
    public SharedViewModel get() {
        return new SharedViewModel();
    }
}
