package infra.content.data.value.operation;

/** Stand-in for the reading engine's task target: what a dispatched task result is meant for (an engine task). */
public interface TaskTarget {
}
