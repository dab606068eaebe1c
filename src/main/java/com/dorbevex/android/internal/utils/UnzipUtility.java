/*
 * Extracts every entry of the zip archive at the origin path into the destination directory. Each
 * entry's path is first checked against the destination. Extraction stops at the first entry that
 * would land outside it, records that entry's name and returns false. Files written before that
 * point stay on disk.
 */
package com.dorbevex.android.internal.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class UnzipUtility {
    /**
     * 16384 bytes serves both as the read chunk size and as the output stream's buffer size.
     */
    private static final int BUFFER = 16384;
    /**
     * Holds the name of the first rejected entry; it is never reset, so a value from an earlier
     * call remains.
     */
    @Nullable
    String vulnerablePath = null;
    @NonNull
    private final String mOrigin;
    private final String mDestination;

    public UnzipUtility(@NonNull String origin, String destination) {
        mOrigin = origin;
        mDestination = destination;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. With destination /data/out, the entry
     * "../x" resolves to /data/x and fails. Appending the separator stops a sibling such as
     * /data/out2 from matching by prefix.
     */
    @VisibleForTesting
    boolean isInsideDestination(File outputFile) throws IOException {
        String canonicalPath = outputFile.getCanonicalPath();
        String destinationPath = new File(mDestination).getCanonicalPath();
        return canonicalPath.equals(destinationPath)
                || canonicalPath.startsWith(destinationPath + File.separator);
    }

    @Nullable
    public String getPathFileWithZipSlipVulnerability() {
        return vulnerablePath;
    }

    /**
     * Extract the zip archive at the origin path into the destination directory.
     *
     * @return returns true if unzip is a success, false else.
     */
    public boolean unzip() {

        File file = new File(mOrigin);
        ZipFile zipFile = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        // Set true only after a file entry is written, so an archive with no entries or only
        // directories returns false.
        boolean success = false;
        try {
            // A missing archive returns false without creating anything in the destination.
            if (!file.exists()) {
                return false;
            }
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = zipFileEntries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(mDestination, currentEntry);
                if (isInsideDestination(destFile)) {
                    // Parent directories are created for every accepted entry, and directory
                    // entries are created themselves.
                    destFile.getParentFile().mkdirs();

                    if (entry.isDirectory()) {
                        destFile.mkdirs();
                        continue;
                    }

                    // The stream fields are reassigned for each entry. Earlier entries' streams
                    // are closed inside the loop, and the finally block closes only the last ones
                    // again.
                    bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                    int currentByte;
                    // establish buffer for writing file
                    byte[] data = new byte[BUFFER];

                    // write the current file to disk
                    fileOutputStream = new FileOutputStream(destFile);
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER);

                    // read and write until last byte is encountered
                    while ((currentByte = bufferedInputStream.read(data, 0, BUFFER)) != -1) {
                        bufferedOutputStream.write(data, 0, currentByte);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    bufferedInputStream.close();
                    success = true;
                } else {
                    // Returning here still runs the finally block, so the archive is closed.
                    vulnerablePath = currentEntry;
                    return false;
                }
            }
        } catch (IOException e) {
            // Any read or write failure turns the whole call into false, even when earlier entries
            // succeeded.
            e.printStackTrace();
            success = false;
        } finally {
            // A failure while closing one stream skips the remaining closes.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
}
