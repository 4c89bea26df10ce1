package com.zennobex.predict

import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale

/**
 * The word predictor encapsulates two models, the lm and the kc.
 * The lm is fed with the context words, the kc starts from the last state of the lm and is fed with
 * the letters of the current word.
 * The output is a list of words with their scores as predictions.
 */
class WordPredictor(inWords: File, inLetters: File, outWords: File, lmModel: File, kcModel: File) {
    /**
     * Vocab of words and letters.
     */
    private val wordVocab: Map<String, Int>
    private val letterVocab: Map<String, Int>

    /**
     * A list of words, the output of predictions will be represented with corresponding indexes.
     */
    private val outputWords: List<String>

    private var previousWords: List<String> = listOf()

    /**
     * Special words in the vocab and their ids.
     */
    private val unkWordId: Int
    private val punctWordId: Int
    private val numWordId: Int
    private val eosWordId: Int

    /**
     * Special letters in the vocab and their ids.
     */
    private val unkLetterId: Int
    private val startKeyId: Int

    /**
     * The two models.
     */
    private val lmModel: Interpreter
    private val kcModel: Interpreter

    /**
     * State of the lm after it has been fed with an eos.
     */
    private val initialState: ByteBuffer

    /**
     * Tensor handles of the two models for the inputs, the buffers are backed inside the tensor handles.
     */
    private val lmInputSource: TensorHandle
    private val lmInitialState: TensorHandle
    private val kcInputSource: TensorHandle
    private val kcTopK: TensorHandle
    private val kcInitialState: TensorHandle

    /**
     * Tensor handles of the two models for the outputs, the buffers are backed inside the tensor handles.
     */
    private val lmLastState: TensorHandle
    private val topKIndices: TensorHandle
    private val topKProbs: TensorHandle
    private val kcLastState: TensorHandle

    /**
     * All Input and output buffers.
     */
    private val lmInputs: Array<ByteBuffer>
    private val kcInputs: Array<ByteBuffer>
    private val lmOutputs: MutableMap<Int, Any>
    private val kcOutputs: MutableMap<Int, Any>

    init {
        // Load vocabs.
        wordVocab = ModelUtils.readLines(inWords).mapIndexed { i, s -> s to i }.toMap()
        letterVocab = ModelUtils.readLines(inLetters).mapIndexed { i, s -> s to i }.toMap()
        outputWords = ModelUtils.readLines(outWords)
        unkWordId = wordVocab["<unk>"] ?: throw IllegalArgumentException("The vocab of lm lacks <unk>.")
        // Missing <punk> or <num> entries fall back to the unknown id instead of failing.
        punctWordId = wordVocab["<punk>"] ?: unkWordId
        numWordId = wordVocab["<num>"] ?: unkWordId
        eosWordId = wordVocab["<eos>"] ?: throw IllegalArgumentException("The vocab of lm lacks <eos>.")
        unkLetterId = letterVocab["<unk>"] ?: throw IllegalArgumentException("The vocab of kc lacks <unk>.")
        startKeyId = letterVocab["<kst>"] ?: throw IllegalArgumentException("The vocab of kc lacks <kst>.");
        // Create the two models.
        this.lmModel = Interpreter(lmModel)
        this.kcModel = Interpreter(kcModel)
        val stateSize = this.lmModel.let {
            val initialStateIndex = it.getInputIndex("lm_os_initial_state")
            val initialStateTensor = it.getInputTensor(initialStateIndex)
            initialStateTensor.numBytes()
        }
        // The same stateSize sizes both last-state handles, so states copied between the lm and kc
        // buffers have equal length.
        initialState = ModelUtils.allocateBuffer(stateSize)
        lmInputSource = ModelUtils.createHandle(this.lmModel, "lm_os_input_source")
        lmInitialState = ModelUtils.createHandle(this.lmModel, "lm_os_initial_state")
        kcInputSource = ModelUtils.createHandle(this.kcModel, "kc_os_input_source")
        kcTopK = ModelUtils.createHandle(this.kcModel, "kc_os_topk")
        kcInitialState = ModelUtils.createHandle(this.kcModel, "kc_os_initial_state")
        lmLastState = ModelUtils.createHandle(this.lmModel, "seq_keycodes_to_word_qz/seq_keycodes_to_word_qz/body/lm_os_last_state", stateSize)
        // 60 bytes fit the 15 int indices asked for by the top-k input; this size must change
        // together with that count and with the read loop in predict.
        topKIndices = ModelUtils.createHandle(this.kcModel, "seq_keycodes_to_word_qz/seq_keycodes_to_word_qz/body/top_k_prediction:1", 60)
        topKProbs = ModelUtils.createHandle(this.kcModel, "seq_keycodes_to_word_qz/seq_keycodes_to_word_qz/body/top_k_prediction", 60)
        kcLastState = ModelUtils.createHandle(this.kcModel, "seq_keycodes_to_word_qz/seq_keycodes_to_word_qz/body/kc_os_last_state", stateSize)
        lmInputs = ModelUtils.inputBuffers(lmInputSource, lmInitialState)
        kcInputs = ModelUtils.inputBuffers(kcInputSource, kcTopK, kcInitialState)
        lmOutputs = ModelUtils.outputBuffers(lmLastState)
        kcOutputs = ModelUtils.outputBuffers(topKIndices, topKProbs, kcLastState)
        // Prime the lm with an eos, serves as the default start point.
        primeWithEos()
    }

    /**
     * Transform a letter token to an id, trying the token as it is first and then its lowercase form.
     * Return unkLetterId when neither form is in the vocab.
     */
    private fun letterId(s: String): Int {
        // The lowercase fallback uses the device locale, so the same letter can map differently
        // across locales.
        return letterVocab[s] ?: letterVocab[s.lowercase(Locale.getDefault())] ?: unkLetterId
    }

    /**
     * Compare the given word list with the previously provided word list.
     * - empty -> 0
     * - does not start with the previous list, or the previous list is empty -> 1
     * - equal to the previous list -> 2
     * - starts with the previous list and has more words -> 3
     */
    private fun compareWithPrevious(list: List<String>): Int {
        if (list.isEmpty()) {
            return 0
        }
        else if (list.size >= previousWords.size && previousWords.isNotEmpty()) {
            // Must match all the words up to the index of the previous provided list.
            for (i in previousWords.indices) {
                if (previousWords[i] != list[i]) {
                    // Mismatch returns 1
                    return 1
                }
            }
            // Only the length is left to check, as every earlier word already matched.
            return if (list.size > previousWords.size) 3 else 2
        } else {
            return 1
        }
    }

    /**
     * Feed one letter id to the kc model.
     */
    private fun feedLetter(letterId: Int) {
        // Request the top 15 predictions.
        kcTopK.buffer().putInt(0, 15)
        kcInputSource.buffer().putInt(0, letterId)
        kcInitialState.clear()
        kcInputSource.clear()
        kcTopK.clear()
        kcLastState.clear()
        topKIndices.clear()
        topKProbs.clear()
        kcModel.runForMultipleInputsOutputs(kcInputs, kcOutputs)
        // Recover the model state, for the next prediction.
        kcInitialState.copyFrom(kcLastState.buffer())
    }

    /**
     * Transform a word token to an id, trying the token as it is first and then its lowercase form.
     * Return unkWordId when neither form is in the vocab.
     */
    private fun wordId(s: String): Int {
        return wordVocab[s] ?: wordVocab[s.lowercase(Locale.getDefault())] ?: unkWordId
    }

    /**
     * Feed one word id representing a context word to the lm model.
     */
    private fun feedWord(wordId: Int) {
        lmInputSource.buffer().putInt(0, wordId)
        lmInputSource.clear()
        lmInitialState.clear()
        lmLastState.clear()
        lmModel.runForMultipleInputsOutputs(lmInputs, lmOutputs)
        // Carry the last state over as the initial state of the next run.
        lmInitialState.copyFrom(lmLastState.buffer())
    }

    /**
     * Feed an eos to the lm and keep the resulting state as the initial state.
     */
    private fun primeWithEos() {
        lmInputSource.buffer().putInt(0, eosWordId)
        lmModel.runForMultipleInputsOutputs(lmInputs, lmOutputs)
        // The post-eos state is kept so that a context reset only needs a copy, not another model
        // run.
        ModelUtils.copyBuffer(initialState, lmLastState.buffer())
    }

    /**
     * Initial state of the lm model.
     */
    fun getInitialState(): ByteBuffer {
        return initialState
    }

    /**
     * Feed words and letters, words is the sequence of context words and letters
     * is the typed part of the current word.
     *
     * Only the words that are not yet reflected in the lm state are fed to the lm, then the kc
     * starts from the last lm state and is fed with a start key and the letters.
     */
    fun predict(words: List<String>, letters: String): List<Pair<String, Float>> {
        // Words that still have to be fed to the lm, computed upon the first access.
        val wordsInferred: List<String> by lazy {
            when (compareWithPrevious(words)) {
                // Same context as before, the lm state already holds it.
                2 -> listOf()
                // The context grew, only the new words are fed.
                3 -> words.subList(previousWords.size, words.size)
                // Empty or unrelated context, restart the lm from the initial state.
                else -> {
                    // Both buffers are reset because the kc starts from lmLastState; with an empty
                    // word list nothing is fed, and without this it would keep the state of the
                    // unrelated old context.
                    lmInitialState.copyFrom(initialState)
                    lmLastState.copyFrom(initialState)
                    words
                }
            }
        }
        val wordIds = wordsInferred.map { wordId(it) }
        wordIds.forEach { feedWord(it) }
        // A copy, so later changes to the caller's list cannot alter the next comparison.
        previousWords = ArrayList(words)
        // Start the kc from the last state of the lm.
        kcInitialState.copyFrom(lmLastState.buffer())
        // Then feed a start key to trigger prediction from a state without the evidence of current word
        // being fed in lm.
        feedLetter(startKeyId)
        // Each typed character is looked up as one token; an empty string feeds only the start
        // key.
        val letterIds = letters.map { letterId(it.toString()) }
        letterIds.forEach { feedLetter(it) }
        // The top-k outputs are read by byte offset: 60 bytes hold 15 four-byte entries, so
        // offsets 0, 4, …, 56 give the 15 predictions requested in feedLetter, with index and
        // probability at the same offset.
        val indices = (0 until 60 step 4)
        // outputWords must follow the order of the kc output vocab, as the model's indices go
        // straight into it.
        return indices.map { outputWords[topKIndices.buffer().getInt(it)] to topKProbs.buffer().getFloat(it) }
    }

    fun getLmInitialState(): TensorHandle {
        return lmInitialState
    }

    fun getLmLastState(): TensorHandle {
        return lmLastState
    }

    fun getWordVocab(): Map<String, Int> {
        return wordVocab
    }

    fun getPreviousWords(): List<String> {
        return previousWords
    }

    protected fun finalize() {
        lmModel?.close()
        kcModel?.close()
    }
}
