/*
 * ValueProducer that yields null for every context, the no-filter case.
 */
package app.ui.colorfilter;

import app.framework.model.value.ValueContext;
import app.framework.model.value.ValueProducer;

public final class EmptyColorFilterSource implements ValueProducer {

    @Override
    public Object getFilter(ValueContext context) {
        return null;
    }
}
