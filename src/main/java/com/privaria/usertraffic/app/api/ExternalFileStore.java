/*
 * Reads and appends UTF-8 text files at <external storage>/<dir>/<name>, one entry per line.
 * readLines gives an empty list for a missing file and skips blank lines, so the trailing newline
 * that appendLine writes never becomes an empty entry. Read and write errors are only printed: a
 * read keeps whatever lines it got before the failure, and a failed write adds nothing.
 */
package com.privaria.usertraffic.app.api;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// text files under external storage, one entry a line
public final class ExternalFileStore {
    private static final ExternalFileStore instance = new ExternalFileStore();

    public static ExternalFileStore getInstance() {
        return instance;
    }

    private static File file(String dir, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
    }

    public List<String> readLines(String dir, String name) {
        List<String> lines = new ArrayList<String>();
        File f = file(dir, name);
        if (!f.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // A failure partway through the file still returns the lines read before it.
            e.printStackTrace();
        }
        return lines;
    }

    public static void appendLine(String dir, String name, String line) {
        File f = file(dir, name);
        // Creates any missing folders first, because FileOutputStream creates the file but not its
        // parent folders.
        f.getParentFile().mkdirs();
        // Append mode adds each line at the end instead of truncating the file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
