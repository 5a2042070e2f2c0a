package novel.core.lib.metrics;

/** The player's timing metrics tracker, which Logger makes once (no statistics service is part of this build). */
public class MetricsTracker {
}
