package com.zennobex.input.compat;

import android.inputmethodservice.InputMethodService;
import android.view.WindowManager;

/** Turns on hardware-accelerated drawing for the input method's window. */
public final class HardwareAccelerationCompat {
    private HardwareAccelerationCompat() {
    }

    /** True when the window took the flag. */
    public static boolean enable(InputMethodService service) {
        if (service.getWindow() == null || service.getWindow().getWindow() == null) {
            return false;
        }
        service.getWindow().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }
}
