/*
 * A ViewModel with no fields or methods of its own.
 */
package com.zennobex.shared.viewmodel;

import androidx.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {
}
