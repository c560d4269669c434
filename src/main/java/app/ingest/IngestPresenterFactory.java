package app.ingest;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

/**
 * Returns a new IngestPresenterHost on every call.
 */
public class IngestPresenterFactory extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        return new IngestPresenterHost();
    }
}
