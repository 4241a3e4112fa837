/*
 * Base for text sinks. Subclasses supply createView and getBounds, while onEvent, setText and
 * reset do nothing by default.
 */
package app.text;

import fr.a_2;
import fr.c_2;
import fr.h_2;
import fr.m_2;

public abstract class TextSink {

    public abstract a_2 createView(h_2 service);
    public abstract ir.a_2 getBounds();

    public void onEvent(m_2 event) {
    }

    public boolean isPrimary() {
        return this instanceof c_2;
    }

    /**
     * target is ignored. Like isPrimary, this only checks whether the instance is a c_2.
     */
    public boolean accepts(ir.a_2 target) {
        return this instanceof c_2;
    }

    public void setText(CharSequence text) {
    }

    public void reset() {
    }
}
