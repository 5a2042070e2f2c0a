package app.reader.chapter.mode;

/** Stand-in for the reading engine's load mode of a task: from the network or from offline files. */
public enum ContentCallback {
    ONLINE, OFFLINE
}
