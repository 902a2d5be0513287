/*
 * Returns a new, empty ArrayList of files on each call; VideoFileManager passes INSTANCE to
 * LazyKt.lazy for its temp-file list.
 */
package com.welrora.vision.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class TempFilesInitializer extends Lambda<List<File>> implements Function0<List<File>> {
    public static final TempFilesInitializer INSTANCE = new TempFilesInitializer();

    TempFilesInitializer() {
        super(0);
    }

    @Override
    public final List<File> invoke() {
        // A new list on each call keeps the temp list separate from the all-files list.
        return new ArrayList<>();
    }
}
