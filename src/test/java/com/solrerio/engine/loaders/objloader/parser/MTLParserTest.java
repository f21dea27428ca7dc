/*
 * Checks the MTL material parser: statements are read into named materials of a library, data
 * outside any material is rejected, and a material-count limit is enforced. Each case parses an
 * in-memory string through a helper.
 */
package com.solrerio.engine.loaders.objloader.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrerio.engine.loaders.objloader.common.MTLLimits;
import com.solrerio.engine.loaders.objloader.error.WFCorruptException;
import com.solrerio.engine.loaders.objloader.error.WFSizeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class MTLParserTest {

    /**
     * Wraps the text in a BufferedReader; a null limits object is passed straight to setLimits,
     * which the first two tests rely on.
     */
    private static MTLLibrary parse(String text, MTLLimits limits) throws IOException {
        MTLParser parser = new MTLParser();
        parser.setLimits(limits);
        return parser.parse(new BufferedReader(new StringReader(text)));
    }

    @Test
    public void readsMaterialsIntoALibrary() throws IOException {
        // The input mixes a comment line, a blank line, a single-value Ka and a map_Kd with a -o
        // option before the file name.
        MTLLibrary library = parse("# dial\nnewmtl dial\nKd 0.5 0.25 1\nKa 0.2\nd 0.75\n"
                + "map_Kd -o 0 0 dial.png\n\nnewmtl hand\nNs 10\n", null);

        assertEquals(2, library.getMaterials().size());
        MTLMaterial dial = library.getMaterial("dial");
        assertEquals(0.25f, dial.getDiffuseColor().g, 0);
        // Ka was given one value, 0.2, and the blue channel reads 0.2, so one value fills every
        // channel.
        assertEquals(0.2f, dial.getAmbientColor().b, 0);
        assertEquals(0.75f, dial.getDissolve(), 0);
        // The -o option and its two numbers are skipped, and the last token is kept as the texture
        // name.
        assertEquals("dial.png", dial.getDiffuseTexture());
        assertEquals(10f, library.getMaterial("hand").getSpecularExponent(), 0);
        // A material with no map_Kd has a null diffuse texture, not an empty one.
        assertNull(library.getMaterial("hand").getDiffuseTexture());
    }

    @Test(expected = WFCorruptException.class)
    public void materialDataBeforeNewmtlIsCorrupt() throws IOException {
        // A Kd line with no newmtl before it has no material to belong to, so the parser throws a
        // corrupt-file error.
        parse("Kd 1 1 1\n", null);
    }

    @Test(expected = WFSizeException.class)
    public void moreMaterialsThanTheLimitAreRefused() throws IOException {
        MTLLimits limits = new MTLLimits();
        // With the limit set to 1, the second newmtl goes over it and a size error is thrown.
        limits.maxMaterialCount = 1;
        parse("newmtl a\nnewmtl b\n", limits);
    }
}
