/*
 * Draws a ranged-value complication inside a quadrant: a radial progress ring, plus one layout
 * chosen from an icon, a text line, a title line, or a percentage string. The setters store icon
 * models and strings, and setValue also stores the scaled progress. Each draw call runs
 * prepareBounds to place items for the current icon/text/title combination, then
 * prepareTextAndTitleColor to copy colours and alphas, then drawTextAndImage, and in regular mode
 * drawProgressBar as well. prepareBounds and drawTextAndImage branch on the same combinations, so
 * a change to one must be mirrored in the other. All matrix work uses one static GLMatrixManager
 * that every instance shares, and its vpMatrix is read here but never written.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

import java.text.NumberFormat;
import java.util.Arrays;

import javax.inject.Inject;

public class QuadRVRenderer extends BaseRangedValueRenderer
{
  private static final String TAG = QuadRVRenderer.class.getSimpleName();
  /**
   * Shared by every instance: drawIcon and drawProgressBar overwrite mMatrix and mvpMatrix on each
   * call, so nothing may keep those values between draws.
   */
  private static final GLMatrixManager matrices = new GLMatrixManager();

  private Model iconBurnInModel = null;
  private Model iconModel = null;
  private Model progressBarModel;

  private TweenableQuad tweenableQuad;
  /**
   * valueText holds the formatted percentage and is drawn only when there is no icon, text or
   * title.
   */
  private GLUnicodeStringDynamicResize title, text, valueText;

  //text is centered on its position
  private GLUnicodeString.PositionType centerTextPosType = GLUnicodeString.PositionType.CenterXY;

  /**
   * World-unit positions recomputed by prepareBounds on every draw; the text and the value text
   * both use textPosYWorldUnits.
   */
  private float textPosXWorldUnits = 0.5f, textPosYWorldUnits = 0.0f, titlePosYWorldUnits = 0.0f;

  /**
   * Vertical fractions of the complication height, measured from its top: with top 0.2 and height
   * 0.4, the bottom line sits at 0.2 + 0.66 * 0.4 = 0.464 before conversion to world units.
   */
  private float twoLineTopYPercent = 0.33f;
  private float twoLineBotYPercent = 0.66f;
  private float oneLineYPercent = 0.5f;
  private float centerXPercent = 0.5f;

  private float imageWidthWorldUnits = 0.0f, imageHeightWorldUnits = 0.0f, imageXPosWorldUnits = 0.0f, imageYPosWorldUnits = 0.0f;
  private float progressBarPosXWorldUnits = 0.0f, progressBarPosYWorldUnits = 0.0f, progressBarSizeWorldUnits = 0.0f;

  /**
   * Maximum text and title boxes as fractions of the complication width and height, passed as
   * sizes to setRectFWithCenterPoint.
   */
  private float textMaxWidthPercent = 0.5f, textMaxHeightPercent = 0.2f;
  private float titleMaxWidthPercent = 0.5f, titleMaxHeightPercent = 0.2f;

  private float progressPercentVal = 0.0f;

  private boolean dirty = false;
  /**
   * True only while the last setBurnInIcon call received a non-null icon; prepareBounds reads it
   * to pick the two-line position in burn-in mode.
   */
  private boolean hasBurnInIcon = false;
  /**
   * Starts at -1 so that the first setValue that scales to any other number sets the value text.
   */
  private float prevValue = -1.0f;
  private String prevText = "", prevTitle = "";

  /**
   * RGBA arrays owned by this renderer. prepareTextAndTitleColor copies only the RGB parts from
   * the caller and sets alpha separately. emptyProgress takes the progress RGB at reduced alpha
   * for the unfilled part of the ring.
   */
  private float[] textColor = new float[4];
  private float[] titleColor = new float[4];
  private float[] progressColor = new float[4];
  private float[] emptyProgress = new float[4];

  @Inject
  TexturedTintProgram texturedTintProgram;
  @Inject
  RadialProgressBarColorProgram radialProgressBarColorProgram;

  public QuadRVRenderer(Context context, TweenableQuad tweenableQuad)
  {
    // Fills the two @Inject program fields, which drawIcon and drawProgressBar need before the
    // first draw.
    SharedMSProgramComponent.getComponent().inject(this);
    // Unit quad textured with the ring image; drawProgressBar scales it by the same amount on both
    // axes, which keeps the ring round.
    progressBarModel = ModelLoader.createUnitQuadModel("common/complication_ring.png");
    this.tweenableQuad = tweenableQuad;

    title = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-XLight.otf");
    text = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Book.otf");
    valueText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Book.otf");
  }

  private void drawIcon(Model icon, float[] color)
  {
    // Translate then scale, so the unit quad is first sized to the icon and then moved to its
    // centre; mvp = vp * model.
    Matrix.setIdentityM(matrices.mMatrix, 0);
    Matrix.translateM(matrices.mMatrix, 0, imageXPosWorldUnits, imageYPosWorldUnits, 0.0f);
    Matrix.scaleM(matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1.0f);
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
    texturedTintProgram.draw(icon, matrices.mvpMatrix, color);
  }

  private void drawText()
  {
    text.setPositionWorldUnits(textPosXWorldUnits, textPosYWorldUnits);
    text.setPositionType(this.centerTextPosType);
    text.draw(textColor);
  }

  /**
   * Uses the same case split as prepareBounds, so each item is drawn where prepareBounds placed
   * it. All eight icon/text/title combinations reach a branch.
   */
  private void drawTextAndImage(float[] imageColor, Model icon)
  {
    //draw just value text
    if (icon == null && text.isEmpty() && title.isEmpty())
    {
      drawValueText();
    }
    //draw just icon
    else if (icon != null && text.isEmpty() && title.isEmpty())
    {
      drawIcon(icon, imageColor);
    }
    //draw just title
    else if (icon == null && text.isEmpty() && !title.isEmpty())
    {
      drawTitle();
    }
    //draw just text
    else if (icon == null && !text.isEmpty() && title.isEmpty())
    {
      drawText();
    }
    //draw title and icon
    else if (icon != null && text.isEmpty() && !title.isEmpty())
    {
      drawTitle();
      drawIcon(icon, imageColor);
    }
    //draw text and title
    else if (icon == null && !text.isEmpty() && !title.isEmpty())
    {
      drawTitle();
      drawText();
    }
    //draw text and icon
    else if (icon != null && !text.isEmpty() && title.isEmpty() || icon != null && !text.isEmpty() && !title.isEmpty())
    {
      drawText();
      drawIcon(icon, imageColor);
    }
  }

  private void drawTitle()
  {
    title.setPositionWorldUnits(textPosXWorldUnits, titlePosYWorldUnits);
    title.setPositionType(this.centerTextPosType);
    title.draw(titleColor);
  }

  private void drawValueText()
  {
    valueText.setPositionWorldUnits(this.textPosXWorldUnits, this.textPosYWorldUnits);
    valueText.setPositionType(this.centerTextPosType);
    valueText.draw(this.textColor);
  }

  /**
   * Sets the shared positions and text bounds for the current combination. isBurnIn and
   * hasBurnInIcon decide whether a line that shares the quadrant with an icon sits on the lower
   * line or in the centre. Must run before drawTextAndImage and drawProgressBar, which only read
   * these fields.
   */
  private void prepareBounds(boolean isBurnIn, Model icon)
  {
    //set the values for the center x position of all of the quadrant text for uniformity
    textPosXWorldUnits = ComplicationUtil.horizontalPercentToWorldUnits(tweenableQuad.getComplicationBounds().left + centerXPercent * tweenableQuad.getComplicationBounds().width());

    //default icon bounds on the info area
    if (icon != null)
    {
      // Default icon size is 70% of the info-area height. The icon-only branch below replaces it
      // with complication-based values.
      float iconBounds = tweenableQuad.getInfoBounds().height() * 0.7f;
      imageWidthWorldUnits = ComplicationUtil.getIconWidthWorldUnits(icon, iconBounds);
      imageHeightWorldUnits = ComplicationUtil.getIconHeightWorldUnits(icon, iconBounds);
      imageXPosWorldUnits = tweenableQuad.getInfoXPosWorldUnits();
      imageYPosWorldUnits = tweenableQuad.getInfoYPosWorldUnits();

    }

    //regardless we should set the progress bar here
    progressBarSizeWorldUnits = tweenableQuad.getComplicationHeightWorldUnits();
    progressBarPosXWorldUnits = tweenableQuad.getComplicationXPosWorldUnits();
    progressBarPosYWorldUnits = tweenableQuad.getComplicationYPosWorldUnits();

    //the logic here makes the location of the various drawn items consistent
    //all possible items to be drawn are icon, text, and title

    //nothing but the value text
    if (icon == null && text.isEmpty() && title.isEmpty())
    {
      RectF textDrawBounds = tweenableQuad.getComplicationBounds();
      // The Y position is read from the rect's top and height before setRectFWithCenterPoint
      // reshapes the rect, so these two steps must stay in this order.
      textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textDrawBounds.top + oneLineYPercent * textDrawBounds.height());

      // Turns the rect into the maximum text box: centre 0,0 and size of 50% by 20% of the
      // complication bounds with the default fractions.
      ComplicationUtil.setRectFWithCenterPoint(textDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * textMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * textMaxHeightPercent);

      valueText.setBounds(textDrawBounds);
    }
    //icon but no text or title
    else if (icon != null && text.isEmpty() && title.isEmpty())
    {
      //use the complication bounds for the icon drawing bounds
      float iconBounds = tweenableQuad.getComplicationBounds().height() * 0.7f;
      imageWidthWorldUnits = ComplicationUtil.getIconWidthWorldUnits(icon, iconBounds);
      imageHeightWorldUnits = ComplicationUtil.getIconHeightWorldUnits(icon, iconBounds);
      imageXPosWorldUnits = tweenableQuad.getComplicationXPosWorldUnits();
      imageYPosWorldUnits = tweenableQuad.getComplicationYPosWorldUnits();
    }
    //title but no icon or text
    else if (icon == null && text.isEmpty() && !title.isEmpty())
    {
      //position the title at the appropriate vertical location and use the text bounds for the title
      RectF titleDrawBounds = tweenableQuad.getComplicationBounds();
      titlePosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleDrawBounds.top + oneLineYPercent * titleDrawBounds.height());

      ComplicationUtil.setRectFWithCenterPoint(titleDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * titleMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * titleMaxHeightPercent);

      title.setBounds(titleDrawBounds);
    }
    //text but no icon or title
    else if (icon == null && !text.isEmpty() && title.isEmpty())
    {
      RectF textDrawBounds = tweenableQuad.getComplicationBounds();
      textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textDrawBounds.top + oneLineYPercent * textDrawBounds.height());

      ComplicationUtil.setRectFWithCenterPoint(textDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * textMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * textMaxHeightPercent);

      text.setBounds(textDrawBounds);
    }
    //title and icon but no text
    else if (icon != null && text.isEmpty() && !title.isEmpty())
    {
      //check if we have the burn-in icon
      RectF titleDrawBounds = tweenableQuad.getComplicationBounds();

      // Regular mode uses the lower line (0.66); burn-in uses it only when a burn-in icon exists,
      // otherwise 0.5. Example: top 0.1 and height 0.4 give 0.364 or 0.3.
      titlePosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleDrawBounds.top + ((hasBurnInIcon || !isBurnIn) ? twoLineBotYPercent : oneLineYPercent) * titleDrawBounds.height());

      ComplicationUtil.setRectFWithCenterPoint(titleDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * titleMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * titleMaxHeightPercent);

      title.setBounds(titleDrawBounds);
    }
    //title and text but no icon
    else if (icon == null && !text.isEmpty() && !title.isEmpty())
    {
      //position the title and the text
      RectF titleDrawBounds = tweenableQuad.getComplicationBounds();
      // Text goes on the lower line and the title on the upper line.
      textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleDrawBounds.top + twoLineBotYPercent * titleDrawBounds.height());
      titlePosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(titleDrawBounds.top + twoLineTopYPercent * titleDrawBounds.height());

      // Text and title share one box, sized with the text fractions rather than the title
      // fractions.
      ComplicationUtil.setRectFWithCenterPoint(titleDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * textMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * textMaxHeightPercent);

      text.setBounds(titleDrawBounds);
      title.setBounds(titleDrawBounds);
    }
    //text and icon, with or without title
    else if (icon != null && !text.isEmpty() && title.isEmpty() || icon != null && !text.isEmpty() && !title.isEmpty())
    {
      //position the information on the text bounds
      RectF textDrawBounds = tweenableQuad.getComplicationBounds();
      textPosYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(textDrawBounds.top + ((hasBurnInIcon || !isBurnIn) ? twoLineBotYPercent : oneLineYPercent) * textDrawBounds.height());

      ComplicationUtil.setRectFWithCenterPoint(textDrawBounds, 0.0f, 0.0f, tweenableQuad.getComplicationBounds().width() * textMaxWidthPercent, tweenableQuad.getComplicationBounds().height() * textMaxHeightPercent);

      text.setBounds(textDrawBounds);
    }
  }

  /**
   * Arrays.equals compares all four elements, including alpha, which is rewritten on every call.
   * So the RGB copy runs whenever any component differs, and each input array needs at least three
   * elements.
   */
  private void prepareTextAndTitleColor(float[] rgba, float[] titleColor, float[] progressColor, Model icon)
  {
    //default ranged value text color
    if (!Arrays.equals(this.textColor, rgba))
    {
      this.textColor[0] = rgba[0];
      this.textColor[1] = rgba[1];
      this.textColor[2] = rgba[2];
    }

    //default ranged value title color
    if (!Arrays.equals(this.titleColor, titleColor))
    {
      this.titleColor[0] = titleColor[0];
      this.titleColor[1] = titleColor[1];
      this.titleColor[2] = titleColor[2];
    }

    //default ranged value progress color
    if (!Arrays.equals(this.progressColor, progressColor))
    {
      //update the progress colors
      this.progressColor[0] = progressColor[0];
      this.progressColor[1] = progressColor[1];
      this.progressColor[2] = progressColor[2];
      this.emptyProgress[0] = progressColor[0];
      this.emptyProgress[1] = progressColor[1];
      this.emptyProgress[2] = progressColor[2];
    }

    // The ring fades with the quadrant's text alpha. The empty part uses 30% of that alpha, so an
    // alpha of 0.8 gives 0.24.
    this.progressColor[3] = tweenableQuad.getTextAlpha();

    this.emptyProgress[3] = this.tweenableQuad.getTextAlpha() * 0.3f;


    //with an icon the text fades with the quadrant
    if (icon != null)
    {
      this.titleColor[3] = this.tweenableQuad.getTextAlpha();
      this.textColor[3] = this.tweenableQuad.getTextAlpha();
    }
    //without an icon the text stays opaque
    else
    {
      this.titleColor[3] = 1.0f;
      this.textColor[3] = 1.0f;
    }
  }

  @Override
  public void draw(boolean shouldUpdate, float[] rgba, float[] titleColor, float[] progressColor)
  {
    if (!shouldUpdate)
    {
      //REGULAR DRAWING
      prepareBounds(false, iconModel);
      prepareTextAndTitleColor(rgba, titleColor, progressColor, iconModel);
      // The icon is tinted with the caller's progress colour, not the text colour.
      drawTextAndImage(progressColor, iconModel);
      // shouldUpdate is always false in this branch, so the ring is drawn in its regular form.
      drawProgressBar(shouldUpdate);
    }
    else
    {
      //BURN-IN DRAWING
      prepareBounds(true, iconBurnInModel);
      prepareTextAndTitleColor(GLColor.WHITE_RGBA, GLColor.WHITE_RGBA, GLColor.WHITE_RGBA, iconBurnInModel);
      drawTextAndImage(GLColor.WHITE_RGBA, iconBurnInModel);
    }
  }

  @Override
  protected void drawProgressBar(boolean isBurnIn)
  {
    Matrix.setIdentityM(matrices.mMatrix, 0);
    Matrix.translateM(matrices.mMatrix, 0, this.progressBarPosXWorldUnits, this.progressBarPosYWorldUnits, 0.0f);
    Matrix.scaleM(matrices.mMatrix, 0, this.progressBarSizeWorldUnits, this.progressBarSizeWorldUnits, 1.0f);

    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

    // The fill amount is scaled by the text alpha, so the ring empties as the quadrant fades:
    // progress 0.75 at alpha 0.5 draws 0.375.
    radialProgressBarColorProgram.draw(progressBarModel, matrices.mvpMatrix, 0.0f, this.progressPercentVal * this.tweenableQuad.getTextAlpha(), this.progressColor, this.emptyProgress);
  }

  @Override
  public void setBurnInIcon(Icon burnInIcon, Context context)
  {
    // Frees the previous burn-in model's materials before the reference is dropped. A null
    // argument then leaves no burn-in icon.
    Model.deleteMaterials(this.iconBurnInModel);
    this.iconBurnInModel = null;

    if (burnInIcon != null)
    {
      this.iconBurnInModel = ComplicationUtil.createModelFromBurnInIcon(burnInIcon, context);
      this.hasBurnInIcon = true;
      this.dirty = true;
    }
    else
    {
      this.hasBurnInIcon = false;
    }
  }


  @Override
  public void setIcon(Icon icon, Context context)
  {
    // Same replace step as setBurnInIcon, for the regular icon.
    Model.deleteMaterials(this.iconModel);
    this.iconModel = null;

    if (icon != null)
    {
      this.iconModel = ComplicationUtil.createModelFromIcon(icon, context);
      this.dirty = true;
    }
  }

  @Override
  public void setText(String string)
  {
    //if the text has changed, update the text string
    if (!this.prevText.equals(string))
    {
      this.prevText = string;
      this.text.setText(prevText);
    }
  }

  @Override
  public void setTitle(String string)
  {
    //if the title has changed, update the title string
    if (!this.prevTitle.equals(string))
    {
      this.prevTitle = string;
      this.title.setText(prevTitle);
    }
  }

  @Override
  public void setValue(float value, float minValue, float maxValue)
  {
    // Scale the value to a relative number between minValue/maxValue -> 0-1
    this.progressPercentVal = MathUtilities.scaleValueToOtherRange(value, minValue, maxValue, 0.0f, 1.0f);
    if (prevValue != this.progressPercentVal)
    {
      prevValue = this.progressPercentVal;
      // The percent format multiplies by 100 and rounds in the default locale, so 0.42 becomes
      // "42%".
      valueText.setText(NumberFormat.getPercentInstance().format(prevValue));
    }
  }

}
