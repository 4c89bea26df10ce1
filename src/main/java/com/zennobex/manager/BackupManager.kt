/*
 * Backs up a signed-in user's dictionary words, local action statistics and exported preferences
 * to a server, and restores them from it, one operation at a time. Backup and restore each check
 * for a current Firebase user and refuse to start unless neither is running. Each then sets its
 * running flag, shows an ongoing notification, fetches an ID token and does the network and
 * storage work on an IO thread. Backup serializes a BackupEntry with Gson, passes it through
 * FileUtils.encode and AesUtils.encrypt, writes it to a file and uploads it as multipart data.
 * Restore downloads the string and reverses those steps before applying each part. Results come
 * back on the main thread, where the finish step clears the flag and notification before the
 * Listener hears of success or a toast shows the error.
 */
package com.zennobex.manager

import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.util.Log
import android.widget.Toast
import android.provider.UserDictionary
import android.app.Notification
import android.app.NotificationChannel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zennobex.common.api.ApiClient
import com.zennobex.function.localactionstatistics.LocalActionRepository
import com.zennobex.function.main.account.BackupService
import com.zennobex.inputmethod.latin.settings.InputSettings
import com.zennobex.keyboardtrace.trace.db.ActionStatistics
import com.zennobex.util.crypto.AesUtils
import com.zennobex.screen.FileUtils
import com.zennobex.screen.Preferences
import com.zennobex.vertex.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Its only state is the two running flags. The Context is passed in on each call and used for
 * notifications, files and the content resolver.
 */
class BackupManager internal constructor() {


    /**
     * Set by startBackup before the token request and cleared by finishBackup on every completion
     * path, so a failed run does not leave backup blocked.
     */
    private var backupRunning = false
    private var restoreRunning = false


    /**
     * True only when neither operation runs, so a backup and a restore also exclude each other. A
     * call made while busy returns with no toast and no callback.
     */
    private val isIdle: Boolean get() = (!backupRunning && !restoreRunning)


    /**
     * Called only after a successful run. Failures are reported by toast instead, so a caller
     * hears nothing through this interface when an operation fails or is skipped.
     */
    interface Listener {
        fun onRestoreResult()
        fun onBackupResult()
    }

    fun backup(context: Context, callback: Listener) {
        // Without a signed-in user the call returns before touching the flags, so no notification
        // appears.
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return
        if (!isIdle) return
        // The run is marked before the asynchronous token request, so a second call during the
        // wait is rejected by the isIdle check.
        startBackup(context)

        // Passing false lets Firebase return its cached token unless it has expired. The listener
        // runs on the main thread, which is why the heavy work is handed to a Completable.
        currentUser.getIdToken(false).addOnCompleteListener(object: OnCompleteListener<GetTokenResult> {
            override fun onComplete(task: Task<GetTokenResult>) {
                // A failed task and a successful task with no token both reach the else branch,
                // which tells them apart only for the message.
                val resultIdToken = if (task.isSuccessful) task.result?.token else null
                if (resultIdToken != null) {
                    // Anything thrown inside this action, including the IOExceptions below, goes
                    // to the error handler of subscribe.
                    Completable.fromAction {
                        val gson = Gson()
                        val words = readWords(context)
                        val localActions = LocalActionRepository.getInstance().localActions
                        // settings
                        val pref = Preferences.exportPreferences(context)
                        // Sent as the multipart file name and matches the local file name used by
                        // writeBackupFile.
                        val name = "backup_settings"
                        val backupEntry = BackupEntry(words, localActions, pref)
                        // The JSON keys come from BackupEntry's SerializedName values and
                        // BackupWord's property names, so renaming those changes what restore can
                        // read.
                        val fullJson = gson.toJson(backupEntry)
                        // The order matters: encode, then encrypt. Restore must decrypt, then
                        // decode, with the same key string.
                        val aesStr = AesUtils.encrypt(FileUtils.encode(fullJson), "BACKUP_PASSWORD_PLACEHOLDER")
                        Log.d(TAG, "Backup // aesStr : $aesStr")
                        // Throws if the file cannot be created, which skips the upload and ends in
                        // the error toast.
                        val file = writeBackupFile(context, aesStr)
                        file.let {
                            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
                            val body = MultipartBody.Part.createFormData("userFile", name, requestFile)
                            val token = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), resultIdToken)
                            val backup = ApiClient.getInstance()
                                .getClient(0)
                                .create(BackupService::class.java)
                                .backup(token, body)
                            // execute blocks, which works here because the action runs on the IO
                            // scheduler. Transport errors are wrapped so the toast shows a
                            // backup-specific message.
                            val backupResponse = try {
                                backup.execute()
                            } catch (e: Exception) {
                                throw IOException("backup failed : request with exception", e)
                            }
                            // A reply outside the 2xx range counts as failure even though it
                            // arrived.
                            if (!backupResponse.isSuccessful) {
                                throw IOException("backup failed : request is not successful")
                            }
                        }
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // finishBackup runs before the callback, so the listener already sees
                            // the manager idle and may start another operation.
                            finishBackup(context)
                            callback.onBackupResult()
                        }, { e ->
                            finishBackup(context)
                            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                        })
                } else {
                    val toastMsg: String = if (task.isSuccessful) {
                        "backup failed : idToken is null"
                    } else {
                        "backup failed : getIdToken failed"
                    }
                    Log.d(TAG, toastMsg)
                    finishBackup(context)
                    Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
                }
            }
        })

    }

    fun restore(context: Context, callback: Listener) {
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return
        if(!isIdle) return
        startRestore(context)

        currentUser.getIdToken(false).addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
            override fun onComplete(task: Task<GetTokenResult>) {
                val resultIdToken = if (task.isSuccessful) task.result?.token else null
                if (resultIdToken != null) {
                    Completable.fromAction {
                        val gson = Gson()
                        val token = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), resultIdToken)
                        val restore = ApiClient.getInstance()
                            .getClient(0)
                            .create(BackupService::class.java)
                            .restore(token)
                        // Stays null when the server replies successfully with no body. The let
                        // block is then skipped, and the run still ends in onRestoreResult.
                        var aesStr: String? = null
                        val backupResponse = try {
                            restore.execute()
                        } catch (e: Exception) {
                            Log.d(TAG, "restore Exception $e")
                            throw IOException("restore failed : request with exception", e)
                        }
                        if (backupResponse.isSuccessful) {
                            aesStr = backupResponse.body()
                        } else {
                            throw IOException("restore failed : request is not successful")
                        }
                        Log.d(TAG, "Restore // aesStr : $aesStr")
                        aesStr?.let {
                            // Reverses the backup steps: decrypt with the same key string, then
                            // FileUtils.decode, and only then parse with Gson.
                            val fullJson = AesUtils.decrypt(it, "BACKUP_PASSWORD_PLACEHOLDER")
                            // read json
                            val backupEntry = gson.fromJson(FileUtils.decode(fullJson), BackupEntry::class.java)
                            // Applied in this order. If a later step throws, the earlier ones stay
                            // applied and the error toast is shown.
                            applyPreferences(context, backupEntry.pref)
                            insertWords(context, backupEntry.words)
                            restoreLocalActions(context, backupEntry.localAction)
                        }

                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            finishRestore(context)
                            callback.onRestoreResult()
                        }, { e ->
                            finishRestore(context)
                            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                        })
                } else {
                    finishRestore(context)
                    val toastMsg: String = if (task.isSuccessful) {
                        "restore failed : idToken is null"
                    } else {
                        "restore failed : getIdToken failed"
                    }
                    Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Returns an empty list when the query returns null. Otherwise it copies every row, and the
     * finally block closes the cursor even if reading a row throws.
     */
    private fun readWords(context: Context): ArrayList<BackupWord> {
        val backupWordList = ArrayList<BackupWord>()

        context.contentResolver.query(UserDictionary.Words.CONTENT_URI, null, null, null, null)?.let { userWordsCursor ->
            try {
                val idColID = userWordsCursor.getColumnIndex(UserDictionary.Words._ID)
                val freqColID = userWordsCursor.getColumnIndex(UserDictionary.Words.FREQUENCY)
                val wordColID = userWordsCursor.getColumnIndex(UserDictionary.Words.WORD)
                val shortcutColID = userWordsCursor.getColumnIndex(UserDictionary.Words.SHORTCUT)
                val appIdColID = userWordsCursor.getColumnIndex(UserDictionary.Words.APP_ID)
                val localeColID = userWordsCursor.getColumnIndex(UserDictionary.Words.LOCALE)
                while (userWordsCursor.moveToNext()) {
                    // The id is kept in the backup, but insertWords does not write it back, so
                    // restored rows get new ids.
                    val userWordId = userWordsCursor.getInt(idColID)
                    val userWord = userWordsCursor.getString(wordColID)
                    val userWordFreq = userWordsCursor.getInt(freqColID)
                    val locale = userWordsCursor.getString(localeColID)
                    val appId = userWordsCursor.getInt(appIdColID)
                    val shortcut = userWordsCursor.getString(shortcutColID)
                    backupWordList.add(BackupWord(userWordId, userWord, userWordFreq, locale, appId, shortcut))
                }
            } finally {
                userWordsCursor.close()
            }
        }

        return backupWordList
    }

    /**
     * Replaces any earlier backup file. The old file is deleted and a new one created, then the
     * string is written and closed through use before the same File goes to the upload.
     */
    private fun writeBackupFile(context: Context, aesStr: String): File {
        val customFile = FileUtils.getFile(context, "backup_settings")
        FileUtils.delete(customFile)
        var hasCreate = false
        try {
            hasCreate = FileUtils.createFile(customFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (!hasCreate) throw IOException("backup failed : backup file not created")

        FileWriter(customFile.path).use { writer ->
            writer.append(aesStr)
            writer.flush()
        }
        return customFile
    }

    /**
     * Backup and restore share one notification tag and id, so finishBackup's cancel removes
     * whichever notification is showing.
     */
    private fun startBackup(context: Context) {
        showBackupNotification(context)
        backupRunning = true
    }

    private fun startRestore(context: Context) {
        showRestoreNotification(context)
        restoreRunning = true
    }

    private fun finishBackup(context: Context) {
        cancelNotification(context)
        backupRunning = false
    }

    private fun finishRestore(context: Context) {
        cancelNotification(context)
        restoreRunning = false
    }

    private fun showBackupNotification(context: Context) {
        val title = context.getString(R.string.backup_notification_title)
        val message = context.getString(R.string.backup_notification_msg)
        showNotification(context, R.drawable.ic_backup_notification, title, message)
    }

    private fun showRestoreNotification(context: Context) {
        val title = context.getString(R.string.restore_notification_title)
        val message = context.getString(R.string.backup_notification_msg)
        showNotification(context, R.drawable.ic_restore_notification, title, message)
    }

    private fun showNotification(context: Context, smallIcon: Int, title: String, message: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an existing id is allowed, so this runs on every show. The
        // channel is named after the title passed in.
        notificationManager.createNotificationChannel(NotificationChannel(BACKUP_NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        val builder = Notification.Builder(context, BACKUP_NOTIFICATION_CHANNEL_ID)
        builder.setSmallIcon(smallIcon)
        builder.setContentTitle(title)
        builder.setContentText(message)
        // indeterminate progress
        builder.setProgress(1000/10, 100, true)
        val notification = builder.build()
        // The shared tag and id mean each notification replaces the other's.
        notificationManager.notify(BACKUP_NOTIFICATION_TAG, BACKUP_NOTIFICATION_ID, notification)
    }

    private fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(BACKUP_NOTIFICATION_TAG, BACKUP_NOTIFICATION_ID)
    }

    private fun restoreLocalActions(context: Context, localActions: List<ActionStatistics>) {
        // Only a list of exactly two entries is passed to reloadLocalActions. Any other size,
        // including empty, is logged and leaves the current local actions unchanged.
        if (localActions.size == 2) {
            LocalActionRepository.getInstance().reloadLocalActions(localActions)
        }else{
            Log.e(TAG , "can not restore local actions, localActionsString from server ; size : "+ localActions.size)
        }
    }

    /**
     * Builds one ContentValues per word with five columns, leaving out the id, and inserts them
     * all in one bulkInsert call. Existing entries are not removed first, and an empty list
     * inserts nothing.
     */
    private fun insertWords(context: Context, userDicList: ArrayList<BackupWord>) {
        val valuesList: MutableList<ContentValues> = ArrayList()
        for (userWord in userDicList) {
            val value = ContentValues(5)
            value.put(UserDictionary.Words.WORD, userWord.word)
            value.put(UserDictionary.Words.FREQUENCY, userWord.frequency)
            value.put(UserDictionary.Words.LOCALE, userWord.locale)
            value.put(UserDictionary.Words.APP_ID, userWord.appId)
            value.put(UserDictionary.Words.SHORTCUT, userWord.shortcut)
            valuesList.add(value)
        }
        context.contentResolver.bulkInsert(UserDictionary.Words.CONTENT_URI, valuesList.toTypedArray())
    }

    private fun applyPreferences(context: Context, preferences: String) {
        // The import must come before reload on InputSettings, so the reload runs after the
        // imported values are in place.
        Preferences.importPreferences(context, preferences)
        InputSettings.getInstance().reload()
    }

    /**
     * All fields are nullable, so a key missing from the restored JSON leaves null. Without
     * SerializedName annotations, the property names themselves are the JSON keys.
     */
    class BackupWord(
        val id: Int?,
        val word: String?,
        val frequency: Int?,
        val locale: String?,
        val appId: Int?,
        val shortcut: String?
    ) {
        /**
         * The string fields are wrapped in quotes, so a null word prints as 'null'.
         */
        override fun toString(): String {
            return "BackupWord(" +
                    "id=$id, " +
                    "word='$word', " +
                    "frequency=$frequency, " +
                    "locale='$locale', " +
                    "appId=$appId, " +
                    "shortcut='$shortcut'" +
                    ")"
        }
    }


    /**
     * Root of the backup JSON. The SerializedName values fix the keys, so the properties can be
     * renamed without breaking existing backups.
     */
    data class BackupEntry(
        @SerializedName("words") var words: ArrayList<BackupWord>,
        @SerializedName("localAction") var localAction: List<ActionStatistics>,
        @SerializedName("pref") var pref: String)

    companion object {
        private const val TAG = "BackupManager"
        private const val BACKUP_NOTIFICATION_TAG = TAG + "_Notification_Tag"
        private const val BACKUP_NOTIFICATION_ID = 9487
        private const val BACKUP_NOTIFICATION_CHANNEL_ID = TAG + "_Notification_Channel_Id"

        /**
         * Shared instance with an internal constructor. The running flags live on each object, so
         * the idle check only holds between callers that use this same instance.
         */
        var instance = BackupManager()
    }
}
