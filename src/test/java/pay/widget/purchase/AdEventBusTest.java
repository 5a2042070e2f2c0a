package pay.widget.purchase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import novel.core.lib.common.listener.TypedListener;

/** The SDK's event bus: an event reaches the listeners of its exact class until they unregister. */
@RunWith(RobolectricTestRunner.class)
public class AdEventBusTest {

    static class ShelfEvent {
    }

    static class ShelfRefreshEvent extends ShelfEvent {
    }

    @Test
    public void eventsReachListenersOfTheirClassUntilUnregistered() {
        List<Object> heard = new ArrayList<>();
        Object owner = new Object();
        AdEventBus.register(owner, ShelfEvent.class, (TypedListener) heard::add);
        AdEventBus.register("sync_complete_event", ShelfRefreshEvent.class, (TypedListener) heard::add);

        ShelfEvent event = new ShelfEvent();
        AdEventBus.post(event);
        AdEventBus.post(new ShelfRefreshEvent());
        assertEquals(2, heard.size());
        assertEquals(event, heard.get(0));
        assertEquals(ShelfRefreshEvent.class, heard.get(1).getClass());

        AdEventBus.unregister(owner);
        AdEventBus.unregister("sync_complete_event");
        AdEventBus.post(new ShelfEvent());
        AdEventBus.post(new ShelfRefreshEvent());
        assertEquals(2, heard.size());
    }
}
