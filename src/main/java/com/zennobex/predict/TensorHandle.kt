package com.zennobex.predict

import java.nio.ByteBuffer

/**
 * A tensor of a model, by its input or output index, and the buffer that backs it.
 */
class TensorHandle(val index: Int, private val buffer: ByteBuffer) {
    fun buffer(): ByteBuffer = buffer

    /** Back to position 0, so that the model reads or writes the whole buffer. */
    fun clear() {
        buffer.clear()
    }

    fun copyFrom(source: ByteBuffer) {
        ModelUtils.copyBuffer(buffer, source)
    }
}
