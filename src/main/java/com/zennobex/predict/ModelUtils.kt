package com.zennobex.predict

import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Vocab files and the tensor buffers of the WordPredictor models.
 */
object ModelUtils {
    /** The lines of a vocab file; the line number is the id. */
    fun readLines(file: File): List<String> = file.readLines()

    fun allocateBuffer(size: Int): ByteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())

    /** A handle of the input tensor of that name, sized as the tensor. */
    fun createHandle(model: Interpreter, name: String): TensorHandle {
        val index = model.getInputIndex(name)
        return TensorHandle(index, allocateBuffer(model.getInputTensor(index).numBytes()))
    }

    /** A handle of the output tensor of that name, of size bytes. */
    fun createHandle(model: Interpreter, name: String, size: Int): TensorHandle =
        TensorHandle(model.getOutputIndex(name), allocateBuffer(size))

    /** The buffers in the order of their input indices. */
    fun inputBuffers(vararg handles: TensorHandle): Array<ByteBuffer> =
        handles.sortedBy { it.index }.map { it.buffer() }.toTypedArray()

    /** The buffers keyed by their output indices. */
    fun outputBuffers(vararg handles: TensorHandle): MutableMap<Int, Any> =
        handles.associate<TensorHandle, Int, Any> { it.index to it.buffer() }.toMutableMap()

    /** Copies all of source into target; both are left at position 0. */
    fun copyBuffer(target: ByteBuffer, source: ByteBuffer) {
        target.clear()
        source.clear()
        target.put(source)
        target.clear()
        source.clear()
    }
}
