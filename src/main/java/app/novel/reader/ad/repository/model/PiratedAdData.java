/*
 * Gson model of that answer; banners are DetailItem ads and stay null when absent.
 */
package app.novel.reader.ad.repository.model;

import java.util.List;

import app.novel.reader.ad.model.DetailItem;

/** The pirated-site banners of the novel server's action "piratedad": status 1 with banners, else no fill. */
public class PiratedAdData {
    public int status;
    public List<DetailItem> banners;
}
