/*
 * An abstract holder whose subclasses supply the value through get().
 */
package lib.common.novel.ui.home.tab.view.widget;

/** A view made on its first get(). */
public abstract class LazyView<T> {
    public abstract T get();
}
