/*
 * Holds fixed layout tables for the four quads, plus the background and logo texture offsets, all
 * keyed by which quad is active. The constructor fills every initial value for the first active
 * quad. setActiveQuad later fills only the finish values, so the initial values always describe
 * the construction-time layout. Each Quad keeps one QuadAnimationData for each state, written by
 * updateQuadData. Any active or quad position outside 0 to 2 falls into the left (default) case.
 */
package com.evlaria.wearables.watchfaces.quadrant;

/**
 *
 * Information about the 4 quads. This information is initialized during the constructor and lets
 * us know where to draw the quads depending on which quad is currently active (selected).
 *
 * Quad positions: 0 = top, 1 = right, 2 = bottom, 3 = left.
 *
 */
class QuadsDataHolder {
    private static final String TAG = "QuadsDataHolder";

    // Initial/final logo texture offset
    float initialLogoTextureXOffset;
    float initialLogoTextureYOffset;
    float finishLogoTextureXOffset;
    float finishLogoTextureYOffset;

    // Initial/final background texture offset
    float initialBackgroundTextureXOffset;
    float initialBackgroundTextureYOffset;
    float finishBackgroundTextureXOffset;
    float finishBackgroundTextureYOffset;

    // internal variables to this class
    private Quad[] quads = new Quad[4];
    private int activeQuadPosition;
    /**
     * Set true by the constructor's first calls and not read again in this class.
     */
    private boolean isBackgroundInitialized = false;
    private boolean isLogoInitialized = false;

    /**
     * The flags are still false here, so both setters write the initial offsets rather than the
     * finish offsets.
     */
    QuadsDataHolder(int activeQuadPosition) {
        this.activeQuadPosition = activeQuadPosition;
        setBackgroundCoords(activeQuadPosition, isBackgroundInitialized);
        setLogoCoords(activeQuadPosition, isLogoInitialized);

        // Each Quad fills only its initialData here; finishData keeps its zero defaults until the
        // first real change of active quad.
        Quad topQuad = new Quad(0, activeQuadPosition);
        Quad rightQuad = new Quad(1, activeQuadPosition);
        Quad botQuad = new Quad(2, activeQuadPosition);
        Quad leftQuad = new Quad(3, activeQuadPosition);

        quads[0] = topQuad;
        quads[1] = rightQuad;
        quads[2] = botQuad;
        quads[3] = leftQuad;
    }

    Quad getBottomQuad() {
        return quads[2];
    }

    Quad getLeftQuad() {
        return quads[3];
    }

    Quad getRightQuad() {
        return quads[1];
    }

    Quad getTopQuad() {
        return quads[0];
    }

    /**
     * Returns false, changing nothing, when the position is unchanged. Otherwise only finish
     * values are rewritten, for the background, the logo and all four quads; initial values are
     * left as built.
     */
    boolean setActiveQuad(int activeQuadPosition) {
        if (this.activeQuadPosition != activeQuadPosition) {
            this.activeQuadPosition = activeQuadPosition;
            setBackgroundCoords(this.activeQuadPosition, true);
            setLogoCoords(this.activeQuadPosition, true);
            for (Quad quad : quads) {
                quad.updateQuadData(this.activeQuadPosition, quad.quadPosition, true);
            }
            return true;
        }

        return false;
    }

    /**
     * x is set in every case. y stays 0 for right and left, for example active right gives (-85,
     * 0).
     */
    private void setBackgroundCoords(int activeQuadPosition, boolean useFinishData) {
        float x;
        float y = 0.0f;
        switch (activeQuadPosition) {
            case 0: // top
                x = 5.0f;
                y = -72.0f;
                break;
            case 1: // right
                x = -85.0f;
                break;
            case 2: // bottom
                x = 4.0f;
                y = 68.0f;
                break;
            default: // left
                x = 84.0f;
                break;
        }

        if (useFinishData) {
            finishBackgroundTextureXOffset = x;
            finishBackgroundTextureYOffset = y;
        } else {
            initialBackgroundTextureXOffset = x;
            initialBackgroundTextureYOffset = y;
            isBackgroundInitialized = true;
        }
    }

    /**
     * x stays -107 for top and bottom, and only right and left override it.
     */
    private void setLogoCoords(int activeQuadPosition, boolean useFinishData) {
        float x = -107.0f;
        float y;
        switch (activeQuadPosition) {
            case 0: // top
                y = -42.0f;
                break;
            case 1: // right
                x = -162.0f;
                y = 25.0f;
                break;
            case 2: // bottom
                y = 95.0f;
                break;
            default: // left
                x = -184.0f;
                y = 62.0f;
                break;
        }

        if (useFinishData) {
            finishLogoTextureXOffset = x;
            finishLogoTextureYOffset = y;
        } else {
            initialLogoTextureXOffset = x;
            initialLogoTextureYOffset = y;
            isLogoInitialized = true;
        }
    }

    /**
     * Inner class, so it needs an enclosing holder. Its two data sets are the start and end states
     * for one quad.
     */
    class Quad {
        private int quadPosition;
        private QuadAnimationData initialData = new QuadAnimationData();
        private QuadAnimationData finishData = new QuadAnimationData();

        Quad(int quadPosition, int activeQuadPosition) {
            this.quadPosition = quadPosition;
            updateQuadData(activeQuadPosition, quadPosition, false);
        }

        /**
         * The active quad splits its height between info and detail; others use full height for
         * both. For example, 150 pixels split into about 62 for info and 88 for detail, since the
         * scales sum to about 1.
         */
        private void setDimensionData(QuadAnimationData data, float widthInPixel, float heightInPixel,
                                      int quadPosition, int activeQuadPosition) {
            data.complicationWidthInPixel = widthInPixel;
            data.complicationHeightInPixel = heightInPixel;

            if (quadPosition == activeQuadPosition) {
                data.infoHeightScale = 0.41333333f;
                data.detailHeightScale = 0.58666664f;
            } else {
                data.infoHeightScale = 1.0f;
                data.detailHeightScale = 1.0f;
            }
        }

        /**
         * Only the active quad offsets info up by 45 pixels and detail down by 31 pixels.
         */
        private void setPositionData(QuadAnimationData data, float xPos, float yPos, int quadPosition,
                                     int activeQuadPosition) {
            data.complicationXPosInPixel = xPos;
            data.complicationYPosInPixel = yPos;

            if (quadPosition == activeQuadPosition) {
                data.infoYPosOffset = -45.0f;
                data.detailYPosOffset = 31.0f;
            } else {
                data.infoYPosOffset = 0.0f;
                data.detailYPosOffset = 0.0f;
            }
        }

        /**
         * Size depends only on whether this quad is active: 234 by 150 or 88 by 88 for quads 0 to
         * 2, and 238 by 77 or 100 by 30 for the left quad.
         */
        private void setQuadBounds(int activeQuadPosition, int quadPosition, boolean useFinishData) {
            float widthInPixel;
            float heightInPixel;

            switch (quadPosition) {
                case 0:
                case 1:
                case 2:
                    if (quadPosition == activeQuadPosition) {
                        widthInPixel = 234.0f;
                        heightInPixel = 150.0f;
                    } else {
                        widthInPixel = 88.0f;
                        heightInPixel = 88.0f;
                    }
                    break;
                default: // Default case treats the left quad
                    if (quadPosition == activeQuadPosition) {
                        widthInPixel = 238.0f;
                        heightInPixel = 77.0f;
                    } else {
                        widthInPixel = 100.0f;
                        heightInPixel = 30.0f;
                    }
                    break;
            }

            setDimensionData(useFinishData ? finishData : initialData,
                    widthInPixel,
                    heightInPixel,
                    quadPosition,
                    activeQuadPosition);
        }

        // Sets the quad's position according activeQuadPosition and quadPosition
        // All coordinates are in pixel.
        private void setQuadPosition(int activeQuadPosition, int quadPosition, boolean useFinishData) {
            float xPos;
            float yPos;
            switch (activeQuadPosition) {
                case 0: // top
                    switch (quadPosition) {
                        case 0:
                            xPos = 227.0f;
                            yPos = 126.0f;
                            break;
                        case 1:
                            xPos = 313.0f;
                            yPos = 295.0f;
                            break;
                        case 2:
                            xPos = 227.0f;
                            yPos = 381.0f;
                            break;
                        default: // Default case is the left quad
                            xPos = 69.0f;
                            yPos = 296.0f;
                            break;
                    }
                    break;
                case 1: // right
                    switch (quadPosition) {
                        case 0:
                            xPos = 144.0f;
                            yPos = 124.0f;
                            break;
                        case 1:
                            xPos = 316.0f;
                            yPos = 227.0f;
                            break;
                        case 2:
                            xPos = 144.0f;
                            yPos = 329.0f;
                            break;
                        default: // Default case is the left quad
                            xPos = 17.0f;
                            yPos = 228.0f;
                            break;
                    }
                    break;
                case 2: // bottom
                    switch (quadPosition) {
                        case 0:
                            xPos = 227.0f;
                            yPos = 73.0f;
                            break;
                        case 1:
                            xPos = 313.0f;
                            yPos = 159.0f;
                            break;
                        case 2:
                            xPos = 227.0f;
                            yPos = 324.0f;
                            break;
                        default: // Default case is the left quad
                            xPos = 69.0f;
                            yPos = 160.0f;
                            break;
                    }
                    break;
                default: // Default case is the left quad
                    switch (quadPosition) {
                        case 0:
                            xPos = 310.0f;
                            yPos = 124.0f;
                            break;
                        case 1:
                            xPos = 395.0f;
                            yPos = 227.0f;
                            break;
                        case 2:
                            xPos = 310.0f;
                            yPos = 329.0f;
                            break;
                        default: // Default case is the left quad
                            xPos = 25.0f;
                            yPos = 227.0f;
                            break;
                    }
                    break;
            }

            setPositionData(useFinishData ? finishData : initialData,
                    xPos,
                    yPos,
                    quadPosition,
                    activeQuadPosition);
        }

        /**
         * Alpha is 1 for the active quad and 0 for others, so only the active quad's data marks
         * its text as visible.
         */
        private void setTextAlpha(int activeQuadPosition, int quadPosition, boolean useFinishData) {
            float textAlpha = quadPosition == activeQuadPosition ? 1.0f : 0.0f;

            (useFinishData ? finishData : initialData).textAlpha = textAlpha;
        }

        QuadAnimationData getFinishData() {
            return finishData;
        }

        QuadAnimationData getInitialData() {
            return initialData;
        }

        /**
         * The three setters write separate fields of the same chosen data set, so their order does
         * not matter; the flag picks initialData or finishData.
         */
        void updateQuadData(int activeQuadPosition, int quadPosition, boolean useFinishData) {
            setQuadPosition(activeQuadPosition, quadPosition, useFinishData);
            setQuadBounds(activeQuadPosition, quadPosition, useFinishData);
            setTextAlpha(activeQuadPosition, quadPosition, useFinishData);
        }

        /**
         * Plain value holder; every field starts at 0 until a setter fills it.
         */
        class QuadAnimationData {
            float complicationXPosInPixel = 0.0f;
            float complicationYPosInPixel = 0.0f;
            float complicationWidthInPixel = 0.0f;
            float complicationHeightInPixel = 0.0f;

            float infoYPosOffset = 0.0f;
            float infoHeightScale = 0.0f;
            float detailYPosOffset = 0.0f;
            float detailHeightScale = 0.0f;

            float textAlpha = 0.0f;
        }
    }
}
