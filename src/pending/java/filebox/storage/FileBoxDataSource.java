/*
 * Reads, saves and re-timestamps FileRecord entries by file name, returning reactive Source and
 * Completion handles.
 */
package filebox.storage;

import com.elvalia.filebox.core.FileRecord;

import reactive.Completion;
import reactive.Source;

public interface FileBoxDataSource {

    Source<FileRecord> getFile(String fileName);

    Completion saveFile(FileRecord modelSize);

    Completion setFileTimestamp(String fileName, long publishMillis);
}
