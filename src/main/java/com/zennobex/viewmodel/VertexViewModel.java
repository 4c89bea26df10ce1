/*
 * A ViewModel that keeps the repository and helper passed to its constructor in package-private
 * fields.
 */
package com.zennobex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zennobex.vertex.VertexRepository;

public class VertexViewModel extends ViewModel {
    final VertexRepository repository;
    final VertexHelper helper;

    public VertexViewModel(VertexRepository repository, VertexHelper helper) {
        this.repository = repository;
        this.helper = helper;
    }
}
