/*
 * Holds the VertexRepository given at construction in a package-private field.
 */
package com.zennobex.viewmodel;

import com.zennobex.vertex.VertexRepository;

public class VertexHelper {
    final VertexRepository repository;

    public VertexHelper(VertexRepository repository) {
        this.repository = repository;
    }
}
