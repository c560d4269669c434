package app.ingest;

import app.registry.i_2;
import y1.a_2;

/**
 * Adds nothing of its own; it only types a_2 by i_2.
 */
public class IngestPresenterHost extends a_2<i_2> implements i_2 {

}
