/*
 * Keeps at most one heap dump on disk, cuts it into 30 MB chunks with MD5 checksums and uploads
 * those chunks through RequestManager. createHeapDump writes heapdump-<epoch ms>.hprof into a
 * heapdump folder under the app data directory, but only when the stored ShouldCreateHeapDump flag
 * is set and nothing is pending. UploadHeapDumpTask later calls splitHeapDump, getChunkFiles,
 * uploadChunk and deleteAllHeapDumps, in that order. A private preferences file holds the flag and
 * one checksum per chunk, keyed by chunk file name, so the checksums last until upload. The upload
 * task reference and the flag are read and written through synchronized methods.
 */
package com.dorbevex.android.internal.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PrefsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

public class HeapDumpManager {
    private static final String HEAPDUMP_DIRECTORY = "heapdump";
    /**
     * Directory names look like heapdump-1234567 and dump files like heapdump-1234567.hprof; chunk
     * names add a numeric suffix after one more character, such as .0007.
     */
    private static final String HEAPDUMP_DIRECTORY_REGEX = HEAPDUMP_DIRECTORY + "-[0-9]*";
    private static final String HEAPDUMP_FILENAME_REGEX = HEAPDUMP_DIRECTORY + "-[0-9]*\\.hprof";
    private static final String CHUNK_FILENAME_REGEX = HEAPDUMP_FILENAME_REGEX + ".[0-9]*";
    private static final int HEAP_DUMP_CHUNK_SIZE_MB = 30;
    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes, which is both the read buffer size and the largest
     * possible chunk.
     */
    private static final int HEAP_DUMP_CHUNK_SIZE_BYTES = HEAP_DUMP_CHUNK_SIZE_MB * 1024 * 1024;

    private Context mContext;
    private SharedPreferences mPreferences;
    private Ln mLogger;

    private UploadHeapDumpTask mUploadHeapDumpTask;
    private RequestManager mRequestManager;

    public HeapDumpManager(Context context, RequestManager requestManager) {
        mContext = context;
        // Mode 0 is MODE_PRIVATE; this one file stores both the creation flag and the per-chunk
        // checksums.
        mPreferences = mContext.getSharedPreferences("com.norlenor.internal.crash.HeapDumpManager.preferences", 0);
        mLogger = new Ln(HeapDumpManager.class);
        mRequestManager = requestManager;
    }

    private void deleteFile(@NonNull File file){
        if (!file.delete()) {
            mLogger.e("Can't delete " + file.getAbsolutePath());
        }
    }

    private void deleteFiles(@NonNull File[] files) {
        for (File file : files) {
            deleteFile(file);
        }
    }

    private @Nullable
    File[] getChunks(@NonNull File directory) {
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return file.isFile() && file.getName().matches(CHUNK_FILENAME_REGEX);
            }
        };

        // listFiles returns null when the directory is absent or cannot be read, which is why
        // every caller checks for null.
        return directory.listFiles(fileFilter);
    }

    /**
     * We split one heap dump at a time so there is at most one subdirectory in heap dump directory.
     *
     * @return the chunks directory if exists
     */
    private @Nullable
    File getChunksDir() {
        File[] chunksDirs = getChunksDirs();
        if (chunksDirs != null && chunksDirs.length > 0) {
            return chunksDirs[0];
        }

        return null;
    }

    private @Nullable
    File[] getChunksDirs() {
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return file.isDirectory() && file.getName().matches(HEAPDUMP_DIRECTORY_REGEX);
            }
        };

        File dir = new File(getHeapDumpDirectory());

        return dir.listFiles(fileFilter);
    }

    private static @NonNull
    String getHeapDumpChunkDirPath(@NonNull File heapDumpFile) {
        // Cuts the path at its last dot, so /…/heapdump/heapdump-1234567.hprof becomes
        // /…/heapdump/heapdump-1234567, a sibling directory whose name matches the directory
        // pattern.
        return heapDumpFile.getAbsolutePath().substring(0, heapDumpFile.getAbsolutePath().lastIndexOf('.'));
    }

    private String getHeapDumpDirectory() {
        final ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        // The folder lives inside the app's private data directory, so dumps and chunks stay there
        // between launches until they are deleted.
        return applicationInfo.dataDir + File.separator + HEAPDUMP_DIRECTORY;
    }

    private @Nullable
    File[] getHeapDumps() {
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return file.isFile() && file.getName().matches(HEAPDUMP_FILENAME_REGEX);
            }
        };

        File dir = new File(getHeapDumpDirectory());

        return dir.listFiles(fileFilter);
    }

    private static String getMD5ChecksumString(byte[] buffer, int size) throws NoSuchAlgorithmException {
        String checksum;

        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(buffer, 0, size);
        // Sign 1 makes BigInteger treat the digest as positive, but its hex form drops leading
        // zeros, so the loop pads it back to the 32 hex digits of a 16-byte MD5.
        checksum = new BigInteger(1, messageDigest.digest()).toString(16);
        while(checksum.length() < 32) {
            checksum = "0" + checksum;
        }

        return checksum;
    }

    private void splitFile(File heapDumpFile) throws Exception {
        if (heapDumpFile.isDirectory()) {
            throw new Exception("File is a directory");
        }

        // Get chunks directory
        String heapDumpChunksDirPath = getHeapDumpChunkDirPath(heapDumpFile);

        mLogger.d("Splitting " + heapDumpFile.getName() + " into chunks of " + HEAP_DUMP_CHUNK_SIZE_MB + "MB in "
                + heapDumpChunksDirPath);

        // Create chunks directory
        File heapDumpChunkDir = new File(heapDumpChunksDirPath);

        // mkdir fails if the directory already exists or its parent is missing; the split then
        // stops before any chunk is written.
        if (!heapDumpChunkDir.mkdir()) {
            throw  new Exception("Unable to create chunks destination directory");
        }

        // Read chunks files from heap dump file
        FileInputStream fileInputStream = new FileInputStream(heapDumpFile);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

        try {
            byte[] buffer = new byte[HEAP_DUMP_CHUNK_SIZE_BYTES];

            int chunkNumber = 1;

            // Each read fills at most the whole buffer; the loop ends when read returns -1 at the
            // end of the file.
            int bytesInBuffer = bufferedInputStream.read(buffer);

            // Save chunks to disk
            while (bytesInBuffer > 0) {
                // The suffix starts with 0 when the read filled the buffer and with 1 otherwise,
                // followed by a three-digit chunk number: full chunk 7 gives .0007, and a final
                // partial chunk 3 gives .1003.
                String bufferLength = (bytesInBuffer == HEAP_DUMP_CHUNK_SIZE_BYTES) ? "0" : "1";
                File chunkFile = new File(heapDumpChunksDirPath + File.separator + heapDumpFile.getName() + "."
                        + String.format(Locale.US, "%s%03d", bufferLength, chunkNumber));

                FileOutputStream fileOutputStream = new FileOutputStream(chunkFile);
                try {
                    fileOutputStream.write(buffer, 0, bytesInBuffer);
                } finally {
                    fileOutputStream.close();
                }

                // Hashes only the bytes actually read, which are the same bytes just written to
                // the chunk file.
                String chunkChecksum = getMD5ChecksumString(buffer, bytesInBuffer);

                mLogger.d("Chunk " + chunkFile.getName() + " saved, checksum = " + chunkChecksum);

                // Save chunk checksum
                mPreferences.edit().putString(chunkFile.getName(), chunkChecksum).apply();

                chunkNumber += 1;
                bytesInBuffer = bufferedInputStream.read(buffer);
            }
        } finally {
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }

    synchronized void cancelUploadTask() {
        // Only asks the task to stop; the task clears the reference itself, in onCancelled or at
        // the end of doInBackground.
        if (mUploadHeapDumpTask != null) {
            mUploadHeapDumpTask.cancel(true);
        }
    }

    void createHeapDump() throws IOException {
        // Does nothing unless the upload task has stored the authorization flag, and refuses a
        // second dump while a raw dump or any chunk still exists.
        if (shouldCreateHeapDump()) {
            if (!hasPendingHeapDumps()) {
                File dir = new File(getHeapDumpDirectory());
                if (!dir.mkdirs()) {
                    mLogger.e("Unable to create directory " + dir.getAbsolutePath());
                }

                // getDateFromFileName later parses these epoch milliseconds back out of the name
                // to get the upload date.
                long timestamp = new Date().getTime();
                String filename = HEAPDUMP_DIRECTORY + "-" + timestamp + ".hprof";
                File dumpFile = new File(dir, filename);
                String path = dumpFile.getAbsolutePath();
                mLogger.d("Will save heap dump to " + path);
                // Can throw IOException or UnsupportedOperationException, which the crash handler
                // catches.
                Debug.dumpHprofData(path);
            } else {
                mLogger.d("Will not save several heap dumps on the device");
            }
        }
    }

    /**
     * Order matters because File.delete fails on non-empty directories: loose dumps and chunk
     * files are removed first, then the chunk directories, then the heapdump folder.
     */
    void deleteAllHeapDumps() {
        // delete heap dumps
        File[] files = getHeapDumps();
        if (files != null) {
            deleteFiles(files);
        }

        // delete chunks
        files = getChunksDirs();
        if (files != null) {
            for (File file : files) {
                File[] chunks = getChunks(file);
                if (chunks != null) {
                    deleteFiles(chunks);
                }
            }

            deleteFiles(files);
        }

        // delete parent directory
        deleteFile(new File(getHeapDumpDirectory()));
    }

    @Nullable
    File[] getChunkFiles() {
        File parent = getChunksDir();
        if (parent != null) {
            return getChunks(parent);
        }

        return null;
    }

    /**
     * A name without a dash or digits throws an index or NumberFormatException; uploadChunk and
     * the upload task both catch such exceptions.
     */
    Date getDateFromFileName(String fileName) {
        // heapdump-1234567.hprof.007 -> 1234567
        return new Date(Long.parseLong(fileName.split("-")[1].split("\\.")[0]));
    }

    @Nullable
    File getHeapDumpFile() {
        File[] files = getHeapDumps();
        // Returns the first raw dump listed; createHeapDump refuses to write a new one while a
        // dump exists.
        if ((files != null) && (files.length > 0)) {
            return files[0];
        }

        return null;
    }

    synchronized boolean shouldCreateHeapDump() {
        return mPreferences.getBoolean("ShouldCreateHeapDump", false);
    }

    boolean hasPendingHeapDumps() {
        File[] chunks = getChunkFiles();
        // Pending means there is a dump not yet split or at least one chunk not yet uploaded or
        // deleted.
        return (getHeapDumpFile() != null) || (chunks != null && chunks.length > 0);
    }

    synchronized boolean isUploadTaskRunning() {
        return mUploadHeapDumpTask != null;
    }

    @SuppressLint("ApplySharedPref")
    synchronized void setShouldCreateHeapDump(boolean shouldCreateHeapDump) {
        // Stored in preferences so the choice lasts across restarts and the crash path can read it
        // without a network call.
        PrefsUtils.commitOrApply(mPreferences.edit().putBoolean("ShouldCreateHeapDump", shouldCreateHeapDump));
    }

    synchronized void clearUploadTask() {
        mUploadHeapDumpTask = null;
    }

    /**
     * Deletes the raw dump only after splitFile has returned without error; on failure the dump
     * stays and the error is logged.
     */
    void splitHeapDump() {
        File heapDumpFile = getHeapDumpFile();

        if (heapDumpFile != null) {
            try {
                splitFile(heapDumpFile);

                // delete heap dump
                if (!heapDumpFile.delete()) {
                    mLogger.e("Failed to delete heap dump " + heapDumpFile.getAbsolutePath());
                }
            } catch (Exception e) {
                mLogger.e("Failed to split heap dump " + heapDumpFile.getAbsolutePath(), e);
            }
        } else {
            mLogger.d("No heap dump to split");
        }
    }

    /**
     * Returns true only when a checksum was stored at split time and the upload call succeeded;
     * the chunk is then deleted, and otherwise it stays on disk.
     */
    boolean uploadChunk(File chunkFile) {
        boolean success = true;

        try {
            Date date = getDateFromFileName(chunkFile.getName());

            // retrieve the associated checksum
            String checksum = mPreferences.getString(chunkFile.getName(), null);
            if (checksum != null) {
                // upload the chunk
                success = mRequestManager.uploadHeapDumpChunk(date, chunkFile, checksum);

                if (success) {
                    mLogger.d("Successfully uploaded chunk " + chunkFile.getAbsolutePath());
                    // delete the chunk file
                    if (!chunkFile.delete()) {
                        mLogger.e("Failed to delete chunk " + chunkFile.getAbsolutePath());
                    }
                } else {
                    throw new Exception("Error while uploading chunk " + chunkFile.getAbsolutePath());
                }
            } else {
                throw new Exception("Checksum not found for chunk " + chunkFile.getAbsolutePath());
            }
        } catch (Exception e) {
            mLogger.e("Failed to upload chunks", e);
            success = false;
        }
        return success;
    }

    /**
     * Turns dump creation off, asks any running upload to stop, and removes every dump and chunk.
     */
    public void reset() {
        setShouldCreateHeapDump(false);
        cancelUploadTask();
        deleteAllHeapDumps();
    }

    public UploadHeapDumpTask uploadHeapDumpIfNeeded() {
        // Starts a task only when none is recorded, passing this manager, the request manager and
        // the context as positional parameters; in both cases the current task is returned.
        if (!isUploadTaskRunning()) {
            synchronized (this) {
                mUploadHeapDumpTask = new UploadHeapDumpTask();
                mUploadHeapDumpTask.execute(this, mRequestManager, mContext);
            }
        } else {
            mLogger.d("UploadHeapDumpTask already running, will not start it again");
        }

        return mUploadHeapDumpTask;
    }
}
