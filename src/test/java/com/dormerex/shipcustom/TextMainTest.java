/*
 * Calls Text.main with no arguments while System.out points at a UTF-8 buffer, then expects the
 * trimmed output to be exactly "1".
 */
package com.dormerex.shipcustom;

import com.calnodor.Text;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

/** com.calnodor.Text, run as a plain main. */
public class TextMainTest {

    @Test
    public void jsonNullGivesNoEntitySoItPrintsOne() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Text.main(new String[0]);
        } finally {
            // This is restored in finally so that later tests print to the real console even when
            // main throws.
            System.setOut(out);
        }
        assertEquals("1", printed.toString("UTF-8").trim());
    }
}
