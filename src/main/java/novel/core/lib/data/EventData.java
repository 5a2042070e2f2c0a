package novel.core.lib.data;

/** An event of the SDK's event bus that a panel's listener takes (AbortingListener refuses each). */
public class EventData {
}
