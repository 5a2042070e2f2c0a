/*
 * Abstract generic base whose constructor takes one value of type T.
 */
package app.stats2;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHolder<T> {
    public WeakReferenceHolder(T object){
        new WeakReference<T>(object);
    }
}
