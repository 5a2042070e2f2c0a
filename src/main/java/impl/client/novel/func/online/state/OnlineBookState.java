/*
 * Eager singleton holding the online book's name and the client to tell. Both start null until a
 * caller sets them.
 */
package impl.client.novel.func.online.state;

import impl.client.novel.func.online.state.client.api.OnlineStateClient;

/** The book read online as the host's online-state client is told of it. */
public class OnlineBookState {
    public String bookName;
    public OnlineStateClient client;

        private static final OnlineBookState INSTANCE = new OnlineBookState();

        public static OnlineBookState getInstance() {
            return INSTANCE;
        }
}
