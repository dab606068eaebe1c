/*
 * Uploads the heap dump on a background thread: it checks that the upload is authorized, splits
 * any raw dump, asks the server for its chunk progress, and uploads the rest over Wi-Fi. It works
 * only through the HeapDumpManager passed in, and each return path first clears that manager's
 * task reference so a new task can start.
 */
package com.dorbevex.android.internal.crash;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.utils.Ln;

import java.io.File;
import java.util.Date;

@SuppressWarnings("unchecked")
public class UploadHeapDumpTask extends AsyncTask<Object, Void, HeapDumpManager> {

    UploadHeapDumpTask() {
    }

    @Override
    protected HeapDumpManager doInBackground(Object... params) {
        // The parameters must arrive in this order, which is how uploadHeapDumpIfNeeded passes
        // them.
        HeapDumpManager heapDumpManager = (HeapDumpManager) params[0];
        RequestManager requestManager = (RequestManager) params[1];
        Context context = (Context) params[2];

        final Ln logger = new Ln(UploadHeapDumpTask.class);

        boolean shouldCreateHeapDump = heapDumpManager.shouldCreateHeapDump();

        // get the uploading authorization
        if (!shouldCreateHeapDump) {
            // A stored flag skips the server request; otherwise the server's answer decides, and a
            // failed request ends the task without changing the flag.
            try {
                shouldCreateHeapDump = requestManager.getHeapDumpUploadingAuthorization();
            } catch (Exception e) {
                logger.e("Failed to get heap dump uploading authorization, stopping task", e);
                heapDumpManager.clearUploadTask();
                return heapDumpManager;
            }
        }

        // Storing the answer lets the crash handler create a dump on the next out-of-memory crash
        // without asking the server.
        heapDumpManager.setShouldCreateHeapDump(shouldCreateHeapDump);

        if (shouldCreateHeapDump) {
            heapDumpManager.splitHeapDump();

            // retrieve missing chunks
            File[] files = heapDumpManager.getChunkFiles();

            if ((files != null) && (files.length > 0)) {
                String[] featuresFiles;
                try {
                    Date date = heapDumpManager.getDateFromFileName(files[0].getName());

                    // The date parsed from the first chunk's name identifies the dump to the
                    // server; the reply is the list of chunk names checked in the loop below.
                    featuresFiles = requestManager.getHeapDumpChunksUploadingProgress(date);
                } catch (Exception e) {
                    logger.e("Failed to get heap dump chunks uploading progress, stopping task", e);
                    heapDumpManager.clearUploadTask();
                    return heapDumpManager;
                }

                if (featuresFiles != null) {
                    // Stays true only while every chunk so far was either on the server's list or
                    // uploaded. Off Wi-Fi, or after a failed upload, it turns false, and no later
                    // chunk is uploaded.
                    boolean deleteChunks = true;
                    for (File file : files) {
                        // if network is Wifi
                        if (NetworkUtils.getNetworkType(context).equals("Wifi")) {
                            // chunks whose names are in the retrieved list need no upload
                            boolean shouldDeleteFile = false;
                            for (String chunkFileName : featuresFiles) {
                                if (file.getName().equals(chunkFileName)) {
                                    shouldDeleteFile = true;
                                    break;
                                }
                            }

                            // delete the chunk
                            if (shouldDeleteFile) {
                                if (!file.delete()) {
                                    logger.e("Failed to delete chunk " + file.getAbsolutePath());
                                }
                                continue;
                            }

                            if (deleteChunks && heapDumpManager.uploadChunk(file)) {
                                continue;
                            }
                        }

                        deleteChunks = false;
                    }

                    // Every chunk was handled, so the local files and directories are removed.
                    if (deleteChunks) {
                        heapDumpManager.deleteAllHeapDumps();
                    }
                } else {
                    // A null progress list turns dump creation off and throws away all local dump
                    // data.
                    heapDumpManager.setShouldCreateHeapDump(false);
                    heapDumpManager.deleteAllHeapDumps();
                }
            }
        } else {
            heapDumpManager.deleteAllHeapDumps();
        }

        heapDumpManager.clearUploadTask();

        return heapDumpManager;
    }

    @Override
    protected void onCancelled(HeapDumpManager heapDumpManager) {
        if (heapDumpManager != null) {
            // Clears the reference so isUploadTaskRunning reports false after cancellation.
            heapDumpManager.clearUploadTask();
        }

        super.onCancelled(heapDumpManager);
    }

}
