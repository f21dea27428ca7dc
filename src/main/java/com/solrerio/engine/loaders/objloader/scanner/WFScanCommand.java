/*
 * Reads a text stream one logical line at a time, joining physical lines that end in a backslash,
 * then trims each one and splits it on runs of whitespace into a command word followed by
 * parameters. Call parse first, and keep using the query methods only while it returns true. The
 * query methods read the segments and the logical line stored by the last parse, and each new
 * parse replaces them. getFastFloat returns pooled holders chosen by index, so a result stays
 * valid only until the same index is requested again.
 */
package com.solrerio.engine.loaders.objloader.scanner;

import com.solrerio.engine.loaders.objloader.common.FastFloat;
import com.solrerio.engine.loaders.objloader.common.IFastFloat;
import com.solrerio.engine.loaders.objloader.error.WFCorruptException;

import java.io.BufferedReader;
import java.io.IOException;

class WFScanCommand {
    private static final String COMMENT_SEPARATOR = "#";
    private static final int COMMENT_SEPARATOR_LENGTH;
    private static final int FAST_FLOAT_POOL_SIZE = 4;
    private static final String LINE_EXTENSION = "\\";
    private static final String WHITE_SPACE_PATTERN = "[\\s]+";
    /**
     * One reusable holder per parameter index, so getFastFloat can serve only indices 0 to 3.
     */
    private final FastFloat[] fastFloats = new FastFloat[FAST_FLOAT_POOL_SIZE];
    private final StringBuilder logicalLineBuilder = new StringBuilder();
    private String logicalLine;
    private String[] segments;

    public WFScanCommand() {
        for (int n = 0; n < FAST_FLOAT_POOL_SIZE; ++n) {
            fastFloats[n] = new FastFloat();
        }
    }

    static {
        COMMENT_SEPARATOR_LENGTH = COMMENT_SEPARATOR.length();
    }

    /**
     * Example: the lines "v 1 \" and "2 3" become "v 1 2 3". The backslash is dropped, but the
     * space before it stays. If the stream ends after a backslash line, the text joined so far is
     * returned.
     */
    private String readLogicalLine(BufferedReader reader) throws IOException {
        String logicalToken = reader.readLine();
        if (logicalToken == null) {
            return null;
        }
        if (!logicalToken.endsWith(LINE_EXTENSION)) {
            return logicalToken;
        }
        // The builder is shared across calls, so it must be emptied before a new join.
        logicalLineBuilder.setLength(0);
        while ((logicalToken != null) && (logicalToken.endsWith(LINE_EXTENSION))) {
            logicalToken = logicalToken.substring(0, logicalToken.length() - 1);
            logicalLineBuilder.append(logicalToken);
            logicalToken = reader.readLine();
        }
        if (logicalToken != null) {
            logicalLineBuilder.append(logicalToken);
        }
        return logicalLineBuilder.toString();
    }

    public String getComment() {
        // With no '#' present, indexOf gives -1, and adding the length of 1 makes the substring
        // start at 0, so the whole trimmed line is returned.
        final int commentStart = logicalLine.indexOf(COMMENT_SEPARATOR);
        return logicalLine.substring(commentStart + COMMENT_SEPARATOR_LENGTH).trim();
    }

    public IFastFloat getFastFloat(final int intex) throws WFCorruptException {
        // The index counts parameters, not segments. For "v 1 2" (three segments), index 1 reads
        // segments[2], while index 2 returns null.
        if (intex + 1 >= segments.length) {
            return null;
        }
        final FastFloat fastFloat = fastFloats[intex];
        final float f = getFloatParam(intex);
        fastFloat.set(f);
        return fastFloat;
    }

    public float getFloatParam(final int index) throws WFCorruptException {
        try {
            final String param = getStringParam(index);
            return Float.parseFloat(param);
        } catch (final NumberFormatException exception) {
            throw new WFCorruptException("Could not parse float value.");
        }
    }

    public int getLastParamIndex() {
        return getParameterCount() - 1;
    }

    public int getParameterCount() {
        return Math.max(0, segments.length - 1);
    }

    public String getStringParam(final int index) {
        return segments[index + 1];
    }

    public boolean isCommand(String command) {
        return command.equals(segments[0]);
    }

    public boolean isComment() {
        // Only the prefix is checked, so "#text" with no space after the '#' also counts as a
        // comment.
        return segments[0].startsWith(COMMENT_SEPARATOR);
    }

    public boolean isEmpty() {
        // A blank or all-whitespace line trims to "" and splits into a single empty segment, which
        // is what this detects.
        return segments[0].isEmpty();
    }

    public boolean parse(BufferedReader reader) throws IOException {
        final String line = readLogicalLine(reader);
        if (line == null) {
            return false;
        }
        // Trimming before the split stops leading whitespace from producing an empty first segment
        // in place of the command.
        logicalLine = line.trim();
        segments = logicalLine.split(WHITE_SPACE_PATTERN);
        return true;
    }
}
