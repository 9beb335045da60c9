/*
 * Reads setting.json from the test classpath as UTF-8 and passes its text to AdUnionTool's init,
 * as an app would at startup. An IOException is rethrown unchecked, so a failed read stops the
 * test at setup.
 */
package com.lannevel.union.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Starts the library with the tests' setting (setting.json), as an app would. */
public final class Setting {

    public static void init(android.content.Context context) {
        try (InputStream in = Setting.class.getResourceAsStream("/setting.json")) {
            AdUnionTool.getAdTool().init(context, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
