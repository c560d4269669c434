package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

@RunWith(AppRunner.class)
public class UrlUtilsTest {

    @Test
    public void buildsTheBaseUrlFromADomainWithPortAndNoScheme() {
        // The port is kept and no trailing slash is added.
        assertEquals("http://127.0.0.1:8080", UrlUtils.buildUrl("127.0.0.1:8080"));
    }
}
