/*
 * Plain holder that ResourceLoadTask.parse fills, field by field, from each object in the answer's
 * items array.
 */
package sdk.novel.reader.data.model;

/** A picture of a chapter, as the content server's "resource" action lists them. */
public class ResourceItem {
    public String url;
    public String title;
    public String cid;

    public String getUrl() { return url; }
    public String getTitle() { return title; }
}
