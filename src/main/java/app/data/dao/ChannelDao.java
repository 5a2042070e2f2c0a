/*
 * Contract for batch inserting, reading back and clearing stored Channel rows.
 */
package app.data.dao;

import app.data.entity.Channel;

import java.util.List;

public interface ChannelDao {
    void insert(Channel... channels);

    List<Channel> getAll();

    void clear();
}
