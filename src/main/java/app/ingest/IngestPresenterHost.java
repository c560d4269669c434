package app.ingest;

import app.registry.i_2;
import y1.a_2;

/**
 * Typed on Object, which is why IngestPresenterFactory needs the raw-type cast.
 */
public class IngestPresenterHost extends a_2<Object> implements i_2 {

}
