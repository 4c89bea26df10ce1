/*
 * Learns which languages the user types by counting typed words in a local database, then turns on
 * input subtypes for languages whose word lists match enough of those words. updateAndDetect is
 * the entry point. It stores the words and runs detection on an IO thread, and at most every 12
 * minutes it also asks the server for detector data. A download finishes in a temporary external
 * folder, and DownloadCompleteReceiver imports it only when its id matches downloadId: it unzips
 * the files into the detector folder on a single thread and detects again. init must run first,
 * because context, the database and the download manager are lateinit.
 */
package com.zennobex.function.langdetect

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.zennobex.screen.DebugLog
import com.zennobex.screen.FileUtils
import com.zennobex.screen.Preferences
import com.zennobex.common.api.ApiClient
import com.zennobex.config.AppConfig
import com.zennobex.dictionary.DictionaryManager
import com.zennobex.function.langdetect.domain.ContentItem
import com.zennobex.function.langdetect.domain.DbItem
import com.zennobex.function.langdetect.domain.LangLocale
import com.zennobex.function.langdetect.domain.LocaleGroup
import com.zennobex.input.language.InputLanguageManager
import com.zennobex.inputmethod.latin.VertexIME
import com.zennobex.vertex.R
import com.zennobex.wordsplit.WordTokenizer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.regex.Pattern

class LangDetector private constructor() {
	/**
	 * The marker is ignored; this constructor only delegates to the private one.
	 */
	internal constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()

	/**
	 * Assigned by init; any method that reads it throws if init has not run.
	 */
	lateinit var context: Context
	private lateinit var downloadManager: DownloadManager
	/**
	 * Id of the only download the receiver will import; in this class it is written only through
	 * the companion's setDownloadId.
	 */
	private var downloadId: Long = 0
	private lateinit var detectorDb: LangDetectorDb
	private val detectorDirName = "langDetect"
	private val tempDirName = "tempLangDetect"
	private val detectorFileName = "langDetector"
	private val prefDetectUpdate = "pref_detect_update"
	private val prefDetectLocale = "pref_detect_locale"
	// Minimum time between two detector update requests
	private val updateIntervalMs = 1000 * 60 * 12
	// Minimum time between two locale detection runs
	private val localeIntervalMs = 1000 * 60 * 168
	private val wordSplitPattern = Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+")

	/**
	 * Queues item.url over Wi-Fi or mobile data into tempDirName/detectorFileName under the app's
	 * external files folder, with a visible notification. Returns the DownloadManager id, or 0 for
	 * a null item; the receiver imports the file only if this id is stored through setDownloadId.
	 */
	private fun download(item: ContentItem?): Long {
		if (item == null) {
			return 0
		}
		DebugLog.log("xthdet", "download() url=" + item.url)
		val downloadUri = Uri.parse(item.url)
		val request = DownloadManager.Request(downloadUri)
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
		request.setTitle(context.getString(R.string.g9))
		request.setVisibleInDownloadsUi(true)
		request.setDestinationInExternalFilesDir(
			context,
			tempDirName,
			detectorFileName
		)
		downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
		return downloadManager.enqueue(request)
	}

	/**
	 * Runs WordSaveConsumer on the IO scheduler so database work stays off the caller's thread;
	 * the subscription is discarded, hence the suppression.
	 */
	@SuppressLint("CheckResult")
	private fun saveAndDetect(words: String) {
		DebugLog.log("xthdet", "langSaveAndDetect()")
		Single.just("")
			.observeOn(Schedulers.io())
			.subscribe(WordSaveConsumer(this,words))
	}

	/**
	 * Tokenizes with the active locales and the IME's dictionary facilitator. A new token is
	 * inserted with index 1 and a known one is counted again, so index acts as the word's
	 * occurrence count.
	 */
	private fun saveWords(words: String) {
		DebugLog.log("xthdet", "saveWords() words=$words")

		val currentLocales = InputLanguageManager.getInstance().activeLocales
		val ime = VertexIME.getInstance()
		val dictionaryFacilitator = ime.dictionaryFacilitator
		val parts = WordTokenizer.splitWords(currentLocales, words, dictionaryFacilitator)
		// A null token list stores nothing.
		if (parts != null) {
			DebugLog.log("xthdet", "saveWords() size=" + parts.size)
			for (part in parts) {
				if (TextUtils.isEmpty(part)) {
					continue
				}

				val items = detectorDb.getDao().findByWord(part)
				if (items.size <= 0) { // first occurrence: store the word
					val dbItem = DbItem()
					dbItem.label = part
					dbItem.index = 1
					detectorDb.getDao().insertAll(dbItem)
				} else { // already stored: count it again
					detectorDb.getDao().incrementCount(part)
				}
			}
		}
	}

	/**
	 * Runs at most once per 168 minutes (1000*60*168 ms) and only once at least 300 distinct words
	 * are stored.
	 */
	private fun detectLang() {
		val currentTimeMs = System.currentTimeMillis()
		val lastDetectTimeMs =
			Preferences.getLong(
				context,
				prefDetectLocale,
				0
			)
		if (currentTimeMs - lastDetectTimeMs < localeIntervalMs) {
			return
		}

		val dbItems = detectorDb.getDao().getAll() ?: return

		DebugLog.log("xthdet", "detectLang() words=" + dbItems.size)
		if (dbItems.size < 300) {
			return
		}

		// The timestamp is written before the files are read, so a run that stops at a missing
		// detector folder still waits out the full interval.
		Preferences.putLong(context, prefDetectLocale, System.currentTimeMillis())

		// Each file is one locale: its name is the locale and its lines are that locale's word
		// list.
		val detectorFiles = getDetectorFiles() ?: return

		val localeGroup = LocaleGroup()
		for (file in detectorFiles) {
			val fileLocale = file.name
			val words = FileUtils.readListFromFile(file)
			val locale = LangLocale(fileLocale, words, 0)
			localeGroup.locales.add(locale)
		}
		// Sums the counts of all stored words, including words of already active languages, so
		// each percentage is a share of everything typed.
		var totalCount = 0
		for (dbItem in dbItems) {
			totalCount += dbItem.index
		}
		for (detectorLocale in localeGroup.locales) {
			// Locales that are already subtypes keep count 0 and cannot be selected again.
			if (InputLanguageManager.getInstance().containsSubtype(detectorLocale.locale)) {
				continue
			}

			for (dictWord in dbItems) {
				if (TextUtils.isEmpty(dictWord.label)) {
					continue
				}
				if (detectorLocale.words.contains(dictWord.label)) {
					detectorLocale.count = detectorLocale.count + dictWord.index
				}
			}
		}

		// Enable every locale that covers at least 3 percent of the typed words
		val locales = StringBuilder()
		for (fileLocale in localeGroup.locales) {
			// Integer division truncates: with totalCount 1000, a count of 29 gives 2 and is
			// skipped, while 30 gives 3 and is selected.
			val percent = fileLocale.count * 100 / totalCount
			if (percent < 3) {
				continue
			}

			InputLanguageManager.getInstance().selectSubtypeByName(fileLocale.locale)
			locales.append(fileLocale.locale).append(" ")
		}
		val newLocales = locales.toString()
		// When nothing was selected, the database is kept and keeps collecting words.
		if (TextUtils.isEmpty(newLocales)) {
			return
		}
		// After a selection, the engine for the serialized subtypes is removed and the word table
		// is cleared, so the next detection counts from zero.
		DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes())
		detectorDb.getDao().deleteAll()

		addLocales(newLocales)
	}

	/**
	 * The toast is shown on the main thread.
	 */
	@SuppressLint("CheckResult")
	private fun addLocales(locales: String) {
		Single.just(locales)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(ToastConsumer(this))
	}

	private fun getDetectorDir(): File? {
		return context.getExternalFilesDir(detectorDirName)
	}

	private fun getDetectorFiles(): Array<File>? {
		return getDetectorDir()?.listFiles()
	}

	/**
	 * The same path that download writes to; null when external storage is unavailable.
	 */
	private fun getTempDetectorFile(): File? {
		val tempDir = context.getExternalFilesDir(tempDirName) ?: return null
		return File(tempDir.absolutePath + File.separator + detectorFileName)
	}

	/**
	 * Schedulers.single() makes imports run one after another.
	 */
	@SuppressLint("CheckResult")
	private fun importDownload() {
		Single.just("")
			.observeOn(Schedulers.single())
			.subscribe(UnzipLogConsumer(this))
	}

	/**
	 * Shows a localized prefix followed by the space-separated locale names; an empty string shows
	 * nothing.
	 */
	private open class ToastConsumer(private val langDetector: LangDetector) : Consumer<String> {
		override fun accept(locales: String?) {
			if (TextUtils.isEmpty(locales)) {
				return
			}
			val content = langDetector.context
				.getString(R.string.ch) + " " + locales
			Toast.makeText(langDetector.context, content, Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Deletes the archive only after at least one file is extracted, so a failed unzip leaves the
	 * archive in place.
	 */
	private open class UnzipLogConsumer(private val langDetector: LangDetector) : Consumer<String> {
		override fun accept(item: String?) {
			val zipFile =
				langDetector.getTempDetectorFile()
					?: return
			DebugLog.log("xthdet", "fetchLangDetector() fileSize=" + zipFile.length())
			val unzipFileCount = FileUtils.unzip(
				zipFile.absolutePath,
				langDetector.getDetectorDir()?.absolutePath
			)
			DebugLog.log("xthdet", "fetchLangDetector() unzFileCount$unzipFileCount")
			if (unzipFileCount > 0) {
				langDetector.detectLang()
				FileUtils.delete(zipFile)
			}
		}
	}

	/**
	 * Saving comes first so that detection sees the words just stored.
	 */
	private open class WordSaveConsumer(private val langDetector: LangDetector, private val words: String) : Consumer<String> {
		override fun accept(item: String?) {
			langDetector.saveWords(words)
			langDetector.detectLang()
		}
	}

	/**
	 * Notification clicks also pass the filter registered in init, but they return at the first
	 * check.
	 */
	inner class DownloadCompleteReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
				return
			}

			DebugLog.log("xthdet", "onReceive()")

			val downloadId =
				intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
			// Ignore downloads that were not started by this detector
			if (downloadId != this@LangDetector.downloadId) {
				return
			}

			importDownload()

		}
	}

	/**
	 * The accessors let other code reach private members by passing the instance explicitly; the
	 * instance is built lazily under synchronization.
	 */
	companion object {
		val instance: LangDetector
			get() = instanceHolder.value
		@JvmStatic fun getDetectorDir(owner: LangDetector) = owner.getDetectorDir()
		@JvmStatic fun getTempDetectorFile(owner: LangDetector) = owner.getTempDetectorFile()
		@JvmStatic fun getDownloadManager(owner: LangDetector) = owner.downloadManager
		@JvmStatic fun getDownloadId(owner: LangDetector) = owner.downloadId
		@JvmStatic fun setDownloadId(owner: LangDetector, id: Long) { owner.downloadId = id }
		@JvmStatic fun download(owner: LangDetector, item: ContentItem?) = owner.download(item)
		@JvmStatic fun saveWords(owner: LangDetector, words: String) = owner.saveWords(words)
		@JvmStatic fun detectLang(owner: LangDetector) = owner.detectLang()
		private val instanceHolder = lazy<LangDetector>(LazyThreadSafetyMode.SYNCHRONIZED, ItemSupplier.instance)
	}

	/**
	 * When called with a different Context, it opens the database again and registers another
	 * receiver.
	 */
	fun init(outerContext: Context) {
		// Once per process: a new start of the keyboard keeps the database and receiver it has.
		if (this::context.isInitialized && context === outerContext) return
		context = outerContext
		detectorDb = LangDetectorDb.open(context, "detector_db")

		downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
		val intentFilter = IntentFilter().apply {
			addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
			addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
		}
		val receiver = DownloadCompleteReceiver()
		// API 33 and later require an export flag for receivers registered at runtime; exported
		// lets the system download broadcast arrive.
		if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
		else context.registerReceiver(receiver, intentFilter)
	}

	/**
	 * Words are always saved. The server is asked only when 12 minutes (1000*60*12 ms) have passed
	 * since the stored fetch time.
	 */
	@SuppressLint("CheckResult")
	fun updateAndDetect(charset: String, words: String) {
		val currentTimeMs = System.currentTimeMillis()
		val lastDetectTimeMs =
			Preferences.getLong(
				context,
				prefDetectUpdate,
				0
			)
		if (currentTimeMs - lastDetectTimeMs < updateIntervalMs) {
			// Updated recently: only store the words and run detection
			saveAndDetect(words)
			return
		}

		saveAndDetect(words)
		DebugLog.log("xthdet", "fetchLangDetector() charset=$charset")
		// Written before the request, so a failed request also waits out the interval.
		Preferences.putLong(context, prefDetectUpdate, System.currentTimeMillis())

		// Keeps only responses that pass HasResultPredicate, maps them to their first item and
		// hands it to ResultStoreConsumer on the single thread; errors are only logged.
		ApiClient.getInstance().getRetrofit()
			.create(LangDetectService::class.java)
			.fetchLangData(charset, AppConfig.getQueryParams())
			.subscribeOn(Schedulers.io())
			.filter(
				HasResultPredicate.instance
			).map(FirstItemMapper.instance).observeOn(Schedulers.single())
			.subscribe(ResultStoreConsumer<Any>(this), Consumer<Throwable> { DebugLog.log("xthdet", "fetchLangDetector() failed $it") })

	}
}
