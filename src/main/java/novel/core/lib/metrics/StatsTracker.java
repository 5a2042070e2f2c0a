package novel.core.lib.metrics;

/** The player's statistics tracker, which Logger makes once (no statistics service is part of this build). */
public class StatsTracker {
}
