/*
 * Decoder that copies a dictionary file into app storage, opens a PinyinDecoderService over the
 * copy with a user dictionary beside it, and forwards every query to that service.
 * setDictionaryPath is the only place the service is created; a repeated path or a failed copy
 * leaves the existing service in place.
 */
package com.zennobex.inputmethod.latin.session.decoder;

import android.inputmethodservice.InputMethodService;

import com.zennobex.inputmethod.pinyin.PinyinDecoderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Every query forwards to decoderService, so each throws NullPointerException until
 * setDictionaryPath has loaded a dictionary once.
 */
public class ServiceDecoder extends DecoderBase {
    /**
     * Both are set on each copy attempt and reused by setDictionaryPath to open the service.
     */
    private File dataDir;
    private File dictFile;
    private PinyinDecoderService decoderService;
    /**
     * Path of the last successful load, which setDictionaryPath compares against to skip repeat
     * loads.
     */
    private String currentInput;

    public ServiceDecoder(InputMethodService service) {
        super(service);
    }

    // Copies the given dictionary file into the app's "chinese" data folder.
    private boolean copyDictionary(String path) {
        // Each copy overwrites the same dict_pinyin.dat; if the folder cannot be created, opening
        // the output throws FileNotFoundException and the method returns false.
        dataDir = new File(inputService.getApplicationContext().getFilesDir(), "chinese");
        dataDir.mkdirs();
        dictFile = new File(dataDir, "dict_pinyin.dat");
        boolean isSuccess = false;
        FileInputStream inputStream = null;
        FileOutputStream outStream = null;
        try {
            inputStream = new FileInputStream(path);
            outStream = new FileOutputStream(dictFile);
            int byteread;
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1; a 10000-byte file takes
            // reads of 4096, 4096 and 1808.
            while ((byteread = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, byteread);
            }
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outStream != null) {
                    // Forces the written bytes to storage before closing, so the service opened
                    // next reads the complete file.
                    outStream.getFD().sync();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

   public int getSize() {
        return decoderService.getSize();
   }

   public int getWordFrequency(int index) {
        return decoderService.getWordFrequency(index);
   }

   public int chooseCandidate(int id, boolean append, boolean fixedPaging) {
        return decoderService.chooseCandidate(id, append, fixedPaging);
   }

   public int lookupCount(String src) {
        return decoderService.lookupCount(src);
   }

   public int importBytes(byte[] data, int bytecount) {
       return decoderService.importBytes(data, bytecount);
   }

   public String getComposition(boolean appendLast) {
        return decoderService.getComposition(appendLast);
   }

   public List<String> getCandidates(int starting, int count) {
        return decoderService.getCandidates(starting, count);
   }

   /**
    * Arguments are forwarded by position; DecoderBase names the same slots range, begin and size.
    */
   public List<String> getCandidatesRange(int starting, int count, int id) {
        return decoderService.getCandidatesRange(starting, count, id);
   }

   public int getPredictionCount(boolean append) {
        return decoderService.getPredictionCount(append);
   }

   public String getCandidateText(int id) {
        return decoderService.getCandidateText(id);
   }

    @Override
    public void setDictionaryPath(String path) {
        // The same path as the last successful load keeps the current service and its state. A
        // null path throws here.
        if (path.equals(currentInput)) {
            return;
        }
        if (!copyDictionary(path)) {
           return;
        }
        // Recorded only after a successful copy, so a failed path is tried again on the next call.
        currentInput = path;
        // The new service replaces the old one along with any state it held; its user dictionary
        // sits next to the copied file.
        decoderService = new PinyinDecoderService(dictFile, new File(dataDir, "user_dict"));
    }

    @Override
    public int[] getSpellingIds() {
        return decoderService.getSpellingIds();
    }

    @Override
    public void reset() {
        decoderService.reset();
    }

}
