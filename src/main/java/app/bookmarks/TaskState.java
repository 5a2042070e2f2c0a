package app.bookmarks;

// 任务状态
public abstract class TaskState {
}
