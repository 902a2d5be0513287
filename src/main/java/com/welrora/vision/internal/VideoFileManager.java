/*
 * Hands out .mp4 files inside one folder and tracks them in two lazily built lists: every file it
 * creates or names, and the temporary ones that deleteTempFiles removes. The constructor creates
 * the folder if it is missing. Otherwise it adds existing entries whose names start with the temp
 * prefix to the temp list, so the next cleanup deletes them. Temp files are created on disk at
 * once, while video files are only named and left for the caller to write.
 */
package com.welrora.vision.internal;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class VideoFileManager implements VideoFilesManager {

    private final String filePrefix;
    private final File folder;
    private final Lazy allFilesLazy;
    private final Lazy tempFilesLazy;
    private final String tempPrefix;

    /**
     * Calls delete() on each file without checking the result, then clears the list either way;
     * the files stay listed in allFiles.
     */
    private final void deleteFiles(List<File> list) {
        try {
            // Lets the IOException handler below compile.
            if (false) {
                throw (IOException) null;
            }
            Iterator<File> it = list.iterator();
            while (it.hasNext()) {
                it.next().delete();
            }
            list.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final List<File> getAllFiles() {
        Lazy lazy = this.allFilesLazy;
        return (List) lazy.getValue();
    }

    private final List<File> getTempFiles() {
        Lazy lazy = this.tempFilesLazy;
        return (List) lazy.getValue();
    }

    /**
     * Shared by temp creation only: the file is put on disk and recorded in allFiles, and
     * createTempFile also records it as temp.
     */
    private final File createNamedFile() {
        try {
            File file = new File(this.folder, buildTempFileName());
            // The boolean result is not read, so an existing file with the same name is simply
            // reused.
            file.createNewFile();
            getAllFiles().add(file);
            return file;
        } catch (Throwable thrown) {
            // An IOException from createNewFile leaves this method unchecked through rethrow.
            throw rethrow(thrown);
        }
    }

    private final String buildTempFileName() {
        // Example: at a millisecond clock of 12345 this yields video_temp_12345.mp4.
        return this.tempPrefix + '_' + System.currentTimeMillis() + ".mp4";
    }

    @Override
    public File createTempFile() {
        File createNamedFile = createNamedFile();
        getTempFiles().add(createNamedFile);
        return createNamedFile;
    }

    @Override
    public File createVideoFile() {
        // A random UUID makes the name unique; unlike temp files, nothing is created on disk here.
        File file = new File(this.folder, this.filePrefix + '_' + UUID.randomUUID() + ".mp4");
        getAllFiles().add(file);
        return file;
    }

    @Override
    public void deleteTempFiles() {
        deleteFiles(getTempFiles());
    }

    public VideoFileManager(File file) {
        Intrinsics.checkNotNullParameter(file, "videoFilesFolder");
        this.allFilesLazy = LazyKt.lazy(AllFilesInitializer.INSTANCE);
        this.tempFilesLazy = LazyKt.lazy(TempFilesInitializer.INSTANCE);
        this.tempPrefix = "video_temp";
        this.filePrefix = "video";
        boolean exists = file.exists();
        if (exists) {
            // Existing temp files are tracked so deleteTempFiles() removes them too.
            List<File> tempFiles = getTempFiles();
            // listFiles returns null when the path is not a readable directory, and that case
            // adopts nothing.
            File[] listFiles = file.listFiles();
            Collection<File> leftovers;
            if (listFiles != null) {
                leftovers = new ArrayList<>();
                for (File it : listFiles) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    if (FilesKt.startsWith(it, this.tempPrefix)) {
                        leftovers.add(it);
                    }
                }
            } else {
                leftovers = CollectionsKt.emptyList();
            }
            tempFiles.addAll(leftovers);
        } else if (!exists) {
            // Creates the folder together with any missing parents; a new folder has no leftover
            // files to adopt.
            file.mkdirs();
        }
        // folder is assigned last, after the scan or creation above, none of which reads it.
        this.folder = file;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
