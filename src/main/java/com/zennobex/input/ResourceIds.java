package com.zennobex.input;

import com.zennobex.vertex.R;

/** Resources the language model hands to the input-method framework. */
public final class ResourceIds {
    public static final int ic_ime_switcher_dark = R.drawable.ic_ime_switcher_dark;
}
