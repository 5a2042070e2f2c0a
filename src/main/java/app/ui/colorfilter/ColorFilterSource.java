/*
 * ValueProducer that returns the same ColorFilter for every context, ignoring the context; a null
 * filter yields null.
 */
package app.ui.colorfilter;

import android.graphics.ColorFilter;

import app.framework.model.value.ValueContext;
import app.framework.model.value.ValueProducer;

public final class ColorFilterSource implements ValueProducer {

    public final ColorFilter filter;

    public ColorFilterSource(ColorFilter filter) {
            this.filter = filter;
        }

    @Override
    public Object getFilter(ValueContext context) {
            return filter;
        }
}
