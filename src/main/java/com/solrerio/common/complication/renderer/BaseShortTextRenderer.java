/*
 * Keeps the content, fonts, style and layout settings of one short-text complication and turns
 * them into draw calls. Setters store their values and mark the layout dirty. draw() reruns layout
 * only when the layout is dirty or the ambient mode has changed; layout decides which of text,
 * title and icon show and which slot each line takes. layout hands each line its max size through
 * placeLine and places the icon, while drawLine positions each line on every draw. Style set
 * before a font exists is stored and applied when the font arrives, so fonts and style can be set
 * in any order.
 */
package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.Favor;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.Model;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.util.Gradient;

import javax.inject.Inject;

/**
 * Lays out a short-text complication (text, title and icon) inside its bounds. Positions are
 * percents of the bounds (0 = left/top, 1 = right/bottom); max sizes are percents of the bounds'
 * width and height. The text sizes follow the max sizes through GLUnicodeStringDynamicResize.
 *
 * Layouts: an icon alone sits at the solo icon position; one line alone at the solo text position;
 * text and title take the top and bottom lines (titleAboveText picks the order); an icon with one
 * line puts the icon at the icon position and the line at the bottom (textAboveIcon puts the line
 * on top and mirrors the icon down). When all three are present the favor decides: FAVOR_ICON
 * drops the title, FAVOR_TEXT drops the icon.
 *
 * The fonts must be set (setTextFont, setTitleFont) before text is drawn; until then only the
 * icon shows.
 */
public class BaseShortTextRenderer {

    /** Shared by all instances; vpMatrix holds the camera set up by GLMatrixManager. */
    protected static final GLMatrixManager matrices = new GLMatrixManager();

    /**
     * NONE means the line is not drawn. TOP, BOTTOM and SOLO pick that slot's position, max size
     * and position type, and the getSlot helpers give the SOLO values for anything that is not TOP
     * or BOTTOM.
     */
    private enum Slot { NONE, TOP, BOTTOM, SOLO }

    /**
     * Filled by the inject call in the constructor, so it is set before any draw.
     */
    @Inject TexturedTintProgram texturedTintProgram;

    /**
     * Holds the regular and burn-in icons; placeIcon sets its position and max size.
     */
    protected ComplicationIcon icon = new ComplicationIcon();
    /**
     * Copied from icon.hasIcon() on each setIcon. layout asks the icon itself, so this class does
     * not read it.
     */
    protected boolean hasIcon = false;
    /**
     * drawLine and placeLine return early on a null line, so a missing font hides only that line.
     */
    protected GLUnicodeStringDynamicResize text;
    protected GLUnicodeStringDynamicResize title;

    /**
     * The strings as they will be shown, after null becomes empty and allCaps is applied. layout
     * judges emptiness from these, and a font set afterwards is given them.
     */
    private String textString = "";
    private String titleString = "";

    private RectF boundsRect = new RectF();

    private boolean allCaps = false;
    private boolean textAboveIcon = false;
    private boolean titleAboveText = false;
    private boolean useBurnInIcon = false;
    /**
     * In ORIGINAL mode the icon is drawn with white in place of the icon colour, leaving the
     * icon's own colours.
     */
    private ColorMode colorMode = ColorMode.TINT;
    private Favor favor = Favor.FAVOR_TEXT;

    // Kept so fonts set later get the same look. Null means "not set".
    private Boolean dropShadowEnabled;
    private Integer dropShadowColor;
    /**
     * Stored as radius, dx, dy, the order that setDropShadowParams and applyStyle use.
     */
    private float[] dropShadowParams;
    private Gradient textGradient, titleGradient;
    /**
     * These flags are always pushed to a new font, whereas the gradients are pushed only when set.
     */
    private boolean textGradientEnabled = false, titleGradientEnabled = false;

    /**
     * Each default is a percent of the bounds. For example, the top line centres a third of the
     * way down and the bottom line at 0.68.
     */
    private float topTextXPercent = 0.5f, topTextYPercent = 0.33f,
            bottomTextXPercent = 0.5f, bottomTextYPercent = 0.68f,
            soloTextXPercent = 0.5f, soloTextYPercent = 0.5f,
            iconPosXPercent = 0.5f, iconPosYPercent = 0.32f,
            soloIconPosXPercent = 0.5f, soloIconPosYPercent = 0.5f;
    /**
     * Max sizes are shares of the bounds' width and height. They reach the fonts and the icon only
     * in layout.
     */
    private float topTextMaxWidthPercent = 0.7f, topTextMaxHeightPercent = 0.2f,
            bottomTextMaxWidthPercent = 0.7f, bottomTextMaxHeightPercent = 0.25f,
            soloTextMaxWidthPercent = 0.9f, soloTextMaxHeightPercent = 0.3f,
            iconMaxWidthPercent = 0.4f, iconMaxHeightPercent = 0.4f,
            soloIconMaxWidthPercent = 0.6f, soloIconMaxHeightPercent = 0.6f;
    /**
     * drawLine reads these on every draw, so their setters need not dirty the layout.
     */
    private GLUnicodeString.PositionType topTextPosType = GLUnicodeString.PositionType.CenterXY,
            bottomTextPosType = GLUnicodeString.PositionType.CenterXY,
            soloTextPosType = GLUnicodeString.PositionType.CenterXY;

    // Result of the last layout.
    private boolean layoutDirty = true;
    /**
     * The ambient mode of the last layout. A different mode forces a new layout, because with
     * useBurnInIcon it decides which icon counts.
     */
    private boolean layoutAmbient = false;
    /**
     * showIcon, textSlot and titleSlot hold what layout decided, and draw follows them until the
     * next layout.
     */
    private boolean showIcon = false;
    private Slot textSlot = Slot.NONE, titleSlot = Slot.NONE;
    /**
     * The max-size rect each line was last given. placeLine compares against it so that a line is
     * refitted only on a change.
     */
    private final RectF textBounds = new RectF(), titleBounds = new RectF();
    /**
     * Reused by placeLine so that a layout allocates no RectF.
     */
    private final RectF scratchBounds = new RectF();

    public BaseShortTextRenderer() {
        SharedCommonProgramComponent.getComponent().inject(this);
    }

    /**
     * Places the icon from the current bounds and forces a full layout on the next draw; call it
     * once the setters are done.
     */
    public BaseShortTextRenderer build() {
        updateIconBounds();
        layoutDirty = true;
        return this;
    }

    //==============================================================================================
    // DRAWING
    //==============================================================================================

    /**
     * useBurnInIcon: in ambient, draw only the burn-in icon (none if the data has none) instead of
     * falling back to the regular icon. Drawing itself goes through the 4-argument draw.
     */
    public void draw(boolean ambient, boolean useBurnInIcon, float[] textColor, float[] titleColor, float[] iconColor) {
        // A change marks the layout dirty because, in ambient, this flag decides whether the
        // burn-in icon or the regular icon is looked for.
        if (this.useBurnInIcon != useBurnInIcon) {
            this.useBurnInIcon = useBurnInIcon;
            layoutDirty = true;
        }
        draw(ambient, textColor, titleColor, iconColor);
    }

    public void draw(boolean ambient, float[] textColor, float[] titleColor, float[] iconColor) {
        // Layout runs lazily here, so setters may be called many times between frames and cost
        // only one layout.
        if (layoutDirty || layoutAmbient != ambient) {
            layout(ambient);
        }
        // A line in NONE, or with a null font or an empty string, draws nothing.
        drawLine(text, textSlot, textColor);
        drawLine(title, titleSlot, titleColor);
        if (showIcon) {
            drawIcon(ambient, iconColor);
        }
    }

    public void drawSoloIcon(boolean ambient, float[] color) {
        // Ignores the layout and puts the icon at the solo place with the solo max size. Marking
        // the layout dirty makes the next full draw put it back.
        placeIcon(soloIconPosXPercent, soloIconPosYPercent, soloIconMaxWidthPercent, soloIconMaxHeightPercent);
        drawIcon(ambient, color);
        layoutDirty = true;
    }

    public void drawSoloText(boolean ambient, float[] color) {
        // This writes the solo size into textBounds, so the next layout refits the text if its
        // slot is not SOLO.
        placeLine(text, textBounds, Slot.SOLO);
        drawLine(text, Slot.SOLO, color);
        layoutDirty = true;
    }

    public void drawSoloTitle(boolean ambient, float[] color) {
        // As with the text, titleBounds now holds the solo size until the next layout compares
        // against it.
        placeLine(title, titleBounds, Slot.SOLO);
        drawLine(title, Slot.SOLO, color);
        layoutDirty = true;
    }

    private void drawIcon(boolean ambient, float[] iconColor) {
        // icon.draw gets useBurnInIcon as last set through the five-argument draw; it is false
        // until then.
        icon.draw(texturedTintProgram, matrices, ambient, useBurnInIcon,
                colorMode == ColorMode.ORIGINAL ? GLColor.WHITE_RGBA : iconColor);
    }

    private void drawLine(GLUnicodeStringDynamicResize line, Slot slot, float[] color) {
        if (line == null || slot == Slot.NONE || line.isEmpty()) {
            return;
        }
        // Converts the slot's percent of the bounds to a screen percent, then to world units. For
        // example, bounds with left 0.2 and width 0.3 and a top x of 0.5 give 0.2 + 0.5 × 0.3 =
        // 0.35 of the screen width.
        line.setPositionWorldUnits(
                ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.left + getSlotXPercent(slot) * boundsRect.width()),
                ComplicationUtil.verticalPercentToWorldUnits(boundsRect.top + getSlotYPercent(slot) * boundsRect.height()));
        line.setPositionType(getSlotPosType(slot));
        line.draw(color);
    }

    private void layout(boolean ambient) {
        layoutAmbient = ambient;
        layoutDirty = false;

        // In ambient with useBurnInIcon only the burn-in icon counts, so a slot that has only a
        // regular icon shows no icon.
        boolean iconShown = ambient && useBurnInIcon ? icon.hasBurnInIcon() : icon.hasIcon();
        boolean textShown = !textString.isEmpty();
        boolean titleShown = !titleString.isEmpty();
        // Only two of the three fit: FAVOR_ICON drops the title, and any other favor drops the
        // icon.
        if (iconShown && textShown && titleShown) {
            if (favor == Favor.FAVOR_ICON) {
                titleShown = false;
            } else {
                iconShown = false;
            }
        }

        showIcon = iconShown;
        textSlot = Slot.NONE;
        titleSlot = Slot.NONE;
        if (iconShown) {
            if (!textShown && !titleShown) {
                // An icon with no line takes the solo place and the larger solo max size.
                placeIcon(soloIconPosXPercent, soloIconPosYPercent, soloIconMaxWidthPercent, soloIconMaxHeightPercent);
            } else {
                // With textAboveIcon the icon's y is mirrored, so the default 0.32 becomes 0.68,
                // and the single line moves to TOP.
                placeIcon(iconPosXPercent, textAboveIcon ? 1f - iconPosYPercent : iconPosYPercent,
                        iconMaxWidthPercent, iconMaxHeightPercent);
                // After the favor step at most one of text and title is left when the icon shows,
                // so one line slot is enough.
                Slot line = textAboveIcon ? Slot.TOP : Slot.BOTTOM;
                if (textShown) {
                    textSlot = line;
                } else {
                    titleSlot = line;
                }
            }
        } else if (textShown && titleShown) {
            // Both lines and no icon: the text goes on top and the title below, and titleAboveText
            // swaps them.
            textSlot = titleAboveText ? Slot.BOTTOM : Slot.TOP;
            titleSlot = titleAboveText ? Slot.TOP : Slot.BOTTOM;
        } else if (textShown) {
            textSlot = Slot.SOLO;
        } else if (titleShown) {
            titleSlot = Slot.SOLO;
        }

        // placeLine skips lines left in NONE, and their last bounds stay as they were.
        placeLine(text, textBounds, textSlot);
        placeLine(title, titleBounds, titleSlot);
    }

    private void placeIcon(float xPercent, float yPercent, float maxWidthPercent, float maxHeightPercent) {
        icon.setPosition(
                ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.left + xPercent * boundsRect.width()),
                ComplicationUtil.verticalPercentToWorldUnits(boundsRect.top + yPercent * boundsRect.height()));
        // For example, bounds of 0.3 × 0.3 with the default 0.4 give a max of 0.12 ×
        // SCREEN_SIZE_WORLD_UNITS each way.
        icon.setMaxSize(
                boundsRect.width() * maxWidthPercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS,
                boundsRect.height() * maxHeightPercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS);
    }

    /** Gives the line the max size of its slot; the text size is refitted only when that changes. */
    private void placeLine(GLUnicodeStringDynamicResize line, RectF lastBounds, Slot slot) {
        if (line == null || slot == Slot.NONE) {
            return;
        }
        // The rect is centred on the origin because only its size matters here; drawLine sets the
        // line's position. For example, bounds of 0.3 × 0.2 in TOP give 0.21 × 0.04.
        ComplicationUtil.setRectFWithCenterPoint(scratchBounds, 0, 0,
                boundsRect.width() * getSlotMaxWidthPercent(slot),
                boundsRect.height() * getSlotMaxHeightPercent(slot));
        // An unchanged size skips setBounds, so repeated layouts leave the fitted text size as it
        // is.
        if (!scratchBounds.equals(lastBounds)) {
            lastBounds.set(scratchBounds);
            line.setBounds(scratchBounds);
        }
    }

    private float getSlotXPercent(Slot slot) {
        // NONE and SOLO both fall to the solo values; every caller returns on NONE before asking.
        return slot == Slot.TOP ? topTextXPercent : slot == Slot.BOTTOM ? bottomTextXPercent : soloTextXPercent;
    }

    private float getSlotYPercent(Slot slot) {
        return slot == Slot.TOP ? topTextYPercent : slot == Slot.BOTTOM ? bottomTextYPercent : soloTextYPercent;
    }

    private float getSlotMaxWidthPercent(Slot slot) {
        return slot == Slot.TOP ? topTextMaxWidthPercent : slot == Slot.BOTTOM ? bottomTextMaxWidthPercent : soloTextMaxWidthPercent;
    }

    private float getSlotMaxHeightPercent(Slot slot) {
        return slot == Slot.TOP ? topTextMaxHeightPercent : slot == Slot.BOTTOM ? bottomTextMaxHeightPercent : soloTextMaxHeightPercent;
    }

    private GLUnicodeString.PositionType getSlotPosType(Slot slot) {
        return slot == Slot.TOP ? topTextPosType : slot == Slot.BOTTOM ? bottomTextPosType : soloTextPosType;
    }

    /** Recomputes the icon size from the current bounds; the next draw lays everything out again. */
    public void updateIconBounds() {
        // Uses the place for an icon beside a line; layout re-places the icon for the actual case
        // on the next draw.
        placeIcon(iconPosXPercent, iconPosYPercent, iconMaxWidthPercent, iconMaxHeightPercent);
        layoutDirty = true;
    }

    //==============================================================================================
    // CONTENT
    //==============================================================================================

    public void setText(String text) {
        // allCaps is applied here, with String.toUpperCase and the default locale, and null is
        // stored as empty so the text is hidden.
        textString = text == null ? "" : (allCaps ? text.toUpperCase() : text);
        // Without a font the string waits in textString until setTextFont passes it on.
        if (this.text != null) {
            this.text.setText(textString);
        }
        layoutDirty = true;
    }

    public void setTitle(String title) {
        titleString = title == null ? "" : (allCaps ? title.toUpperCase() : title);
        if (this.title != null) {
            this.title.setText(titleString);
        }
        layoutDirty = true;
    }

    public BaseShortTextRenderer setIcon(Icon icon, Context context) {
        this.icon.setIcon(icon, context);
        // hasIcon follows icon.hasIcon() right after the change.
        hasIcon = this.icon.hasIcon();
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setBurnInIcon(Icon icon, Context context) {
        // The burn-in icon counts only in ambient with useBurnInIcon, but the layout is marked
        // dirty in every case.
        this.icon.setBurnInIcon(icon, context);
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setBounds(RectF bounds) {
        // Equal bounds change nothing; new bounds re-place the icon and dirty the layout through
        // updateIconBounds.
        if (!boundsRect.equals(bounds)) {
            boundsRect.set(bounds);
            updateIconBounds();
        }
        return this;
    }

    //==============================================================================================
    // FONTS AND STYLE
    //==============================================================================================

    public BaseShortTextRenderer setTextFont(Context context, String textFont) {
        // Each call builds a new line object; the overload it calls frees the previous line's
        // texture.
        return setTextFont(new GLUnicodeStringDynamicResize(context, textFont));
    }

    public BaseShortTextRenderer setTextFont(GLUnicodeStringDynamicResize textFont) {
        // The old line's texture is freed only when a different object replaces it; passing the
        // same line again keeps its texture.
        if (text != null && text != textFont) {
            Model.deleteMaterials(text.getTexture());
        }
        text = textFont;
        // The stored style and the current string go to the new line, so fonts may be set after
        // the style and the content.
        applyStyle(text, textGradient, textGradientEnabled);
        text.setText(textString);
        // Emptied so that placeLine sees a change and hands the new line its max size on the next
        // layout.
        textBounds.setEmpty();
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setTitleFont(Context context, String titleFont) {
        return setTitleFont(new GLUnicodeStringDynamicResize(context, titleFont));
    }

    public BaseShortTextRenderer setTitleFont(GLUnicodeStringDynamicResize titleFont) {
        if (title != null && title != titleFont) {
            Model.deleteMaterials(title.getTexture());
        }
        title = titleFont;
        applyStyle(title, titleGradient, titleGradientEnabled);
        title.setText(titleString);
        titleBounds.setEmpty();
        layoutDirty = true;
        return this;
    }

    private void applyStyle(GLUnicodeString line, Gradient gradient, boolean gradientEnabled) {
        // Only the style values that were set are forwarded, so a new line keeps its own defaults
        // for the rest; the gradient flag is always applied.
        if (dropShadowEnabled != null) {
            line.setDropShadowEnabled(dropShadowEnabled);
        }
        if (dropShadowColor != null) {
            line.setDropShadowColor(dropShadowColor);
        }
        if (dropShadowParams != null) {
            line.setDropShadowParams(dropShadowParams[0], dropShadowParams[1], dropShadowParams[2]);
        }
        if (gradient != null) {
            line.setFillGradient(gradient);
        }
        line.setFillGradientEnabled(gradientEnabled);
    }

    /** Applies to text and title set afterwards. */
    public BaseShortTextRenderer setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        return this;
    }

    public BaseShortTextRenderer setTextAboveIcon(boolean textAboveIcon) {
        this.textAboveIcon = textAboveIcon;
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setTitleAboveText(boolean titleAboveText) {
        this.titleAboveText = titleAboveText;
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
        return this;
    }

    public BaseShortTextRenderer setFavor(Favor favor) {
        this.favor = favor;
        layoutDirty = true;
        return this;
    }

    public BaseShortTextRenderer setDropShadowColor(int color) {
        dropShadowColor = color;
        // Stored for fonts set afterwards and pushed to any fonts that already exist.
        if (text != null) text.setDropShadowColor(color);
        if (title != null) title.setDropShadowColor(color);
        return this;
    }

    public BaseShortTextRenderer setDropShadowEnabled(boolean enabled) {
        dropShadowEnabled = enabled;
        if (text != null) text.setDropShadowEnabled(enabled);
        if (title != null) title.setDropShadowEnabled(enabled);
        return this;
    }

    public BaseShortTextRenderer setDropShadowParams(float radius, float dx, float dy) {
        // A fresh array on each call, so the stored params are never shared with an earlier call.
        dropShadowParams = new float[]{radius, dx, dy};
        if (text != null) text.setDropShadowParams(radius, dx, dy);
        if (title != null) title.setDropShadowParams(radius, dx, dy);
        return this;
    }

    /** Text, title and icon. */
    public BaseShortTextRenderer setGradient(Gradient gradient) {
        // Text and title gradients are also stored for later fonts; the icon gradient goes
        // straight to the ComplicationIcon, which keeps it.
        setTextGradient(gradient);
        setTitleGradient(gradient);
        return setIconGradient(gradient);
    }

    public BaseShortTextRenderer setGradientEnabled(boolean enabled) {
        setTextGradientEnabled(enabled);
        setTitleGradientEnabled(enabled);
        return setIconGradientEnabled(enabled);
    }

    public BaseShortTextRenderer setIconGradient(Gradient gradient) {
        icon.setGradient(gradient);
        return this;
    }

    public BaseShortTextRenderer setIconGradientEnabled(boolean enabled) {
        icon.setGradientEnabled(enabled);
        return this;
    }

    public BaseShortTextRenderer setTextGradient(Gradient gradient) {
        textGradient = gradient;
        // A null gradient is stored but not pushed, so an existing text line keeps its previous
        // gradient while a font set afterwards gets none.
        if (text != null && gradient != null) text.setFillGradient(gradient);
        return this;
    }

    public BaseShortTextRenderer setTextGradientEnabled(boolean enabled) {
        textGradientEnabled = enabled;
        if (text != null) text.setFillGradientEnabled(enabled);
        return this;
    }

    public BaseShortTextRenderer setTitleGradient(Gradient gradient) {
        titleGradient = gradient;
        if (title != null && gradient != null) title.setFillGradient(gradient);
        return this;
    }

    public BaseShortTextRenderer setTitleGradientEnabled(boolean enabled) {
        titleGradientEnabled = enabled;
        if (title != null) title.setFillGradientEnabled(enabled);
        return this;
    }

    //==============================================================================================
    // POSITIONS AND SIZES (percents of the bounds)
    //==============================================================================================

    public BaseShortTextRenderer setTopTextXPercent(float percent) { topTextXPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setTopTextYPercent(float percent) { topTextYPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setBottomTextXPercent(float percent) { bottomTextXPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setBottomTextYPercent(float percent) { bottomTextYPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloTextXPercent(float percent) { soloTextXPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloTextYPercent(float percent) { soloTextYPercent = percent; layoutDirty = true; return this; }
    /**
     * The icon positions reach the icon only through placeIcon in layout, which is why these
     * setters dirty it; the line positions are read on every draw.
     */
    public BaseShortTextRenderer setIconPosXPercent(float percent) { iconPosXPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setIconPosYPercent(float percent) { iconPosYPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloIconPosXPercent(float percent) { soloIconPosXPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloIconPosYPercent(float percent) { soloIconPosYPercent = percent; layoutDirty = true; return this; }

    /**
     * Max sizes reach the icon and the fonts only in layout, so each setter marks it dirty.
     */
    public BaseShortTextRenderer setTopTextMaxWidthPercent(float percent) { topTextMaxWidthPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setTopTextMaxHeightPercent(float percent) { topTextMaxHeightPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setBottomTextMaxWidthPercent(float percent) { bottomTextMaxWidthPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setBottomTextMaxHeightPercent(float percent) { bottomTextMaxHeightPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloTextMaxWidthPercent(float percent) { soloTextMaxWidthPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloTextMaxHeightPercent(float percent) { soloTextMaxHeightPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setIconMaxWidthPercent(float percent) { iconMaxWidthPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setIconMaxHeightPercent(float percent) { iconMaxHeightPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloIconMaxWidthPercent(float percent) { soloIconMaxWidthPercent = percent; layoutDirty = true; return this; }
    public BaseShortTextRenderer setSoloIconMaxHeightPercent(float percent) { soloIconMaxHeightPercent = percent; layoutDirty = true; return this; }

    /**
     * These set no dirty flag, because drawLine reads the position type on every draw.
     */
    public BaseShortTextRenderer setTopTextPosType(GLUnicodeString.PositionType posType) { topTextPosType = posType; return this; }
    public BaseShortTextRenderer setBottomTextPosType(GLUnicodeString.PositionType posType) { bottomTextPosType = posType; return this; }
    public BaseShortTextRenderer setSoloTextPosType(GLUnicodeString.PositionType posType) { soloTextPosType = posType; return this; }

    /**
     * The getters return the stored settings, not the results of the last layout.
     */
    public float getTopTextXPercent() { return topTextXPercent; }
    public float getTopTextYPercent() { return topTextYPercent; }
    public float getBottomTextXPercent() { return bottomTextXPercent; }
    public float getBottomTextYPercent() { return bottomTextYPercent; }
    public float getSoloTextXPercent() { return soloTextXPercent; }
    public float getSoloTextYPercent() { return soloTextYPercent; }
    public float getIconPosXPercent() { return iconPosXPercent; }
    public float getIconPosYPercent() { return iconPosYPercent; }
    public float getSoloIconPosXPercent() { return soloIconPosXPercent; }
    public float getSoloIconPosYPercent() { return soloIconPosYPercent; }

    public float getTopTextMaxWidthPercent() { return topTextMaxWidthPercent; }
    public float getTopTextMaxHeightPercent() { return topTextMaxHeightPercent; }
    public float getBottomTextMaxWidthPercent() { return bottomTextMaxWidthPercent; }
    public float getBottomTextMaxHeightPercent() { return bottomTextMaxHeightPercent; }
    public float getSoloTextMaxWidthPercent() { return soloTextMaxWidthPercent; }
    public float getSoloTextMaxHeightPercent() { return soloTextMaxHeightPercent; }
    public float getIconMaxWidthPercent() { return iconMaxWidthPercent; }
    public float getIconMaxHeightPercent() { return iconMaxHeightPercent; }
    public float getSoloIconMaxWidthPercent() { return soloIconMaxWidthPercent; }
    public float getSoloIconMaxHeightPercent() { return soloIconMaxHeightPercent; }

    public ColorMode getColorMode() { return colorMode; }
    public Favor getFavor() { return favor; }
    public boolean isTextAboveIcon() { return textAboveIcon; }
    public boolean isTitleAboveText() { return titleAboveText; }
}
