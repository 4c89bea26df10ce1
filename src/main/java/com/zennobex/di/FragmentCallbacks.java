package com.zennobex.di;

import android.os.Bundle;

import b.k.a.h_2;
import b.k.a.n;

/**
 * Registered on each j_2 activity by AppInjector.injectActivity.
 */
final class FragmentCallbacks extends n.b_2 {

    @Override
    public void b(n fm, h_2 f, Bundle savedInstanceState) {
    }

}
