/*
 * Holds a download's URL and target file. allowResume and fileName are left at false and null
 * unless set afterwards.
 */
package app.download.listener;

import java.io.File;

public class DownloadTaskConfig {

    public String url;

    public File file;


    public boolean allowResume;

    public String fileName;


    public DownloadTaskConfig(String url, File file) {
        this.url = url;
        this.file = file;

    }
}
