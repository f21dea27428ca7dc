/*
 * Draws a centred horizontal row of status icons with OpenGL ES 2.0: do-not-disturb, airplane
 * mode, no connectivity and charging, each a unit quad textured from a resource name.
 * Package-private setters store the four flags and the icon textures. draw places only the icons
 * whose flags call for them, left to right in that fixed order. All icons share one model matrix
 * holding their size and vertical position, and draw adds a horizontal offset for each icon.
 */
package com.solrerio.common.statusbar;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.Texture;
import com.solrerio.engine.TextureLoader;
import com.solrerio.engine.programs.TexturedProgram;

import javax.inject.Inject;

public class StatusBarRenderer {

	private static final String TAG = "StatusBarRenderer";
	private static final boolean debug = false;

	private boolean airplaneModeOn = false;
	private boolean powerConnected = false;
	private boolean doNotDisturbOn = false;
	private boolean hasConnectivity = false;

	private Model[] modelList;

	/**
	 * The vertical position in world units, computed from a 0..1 fraction passed with source range
	 * 0..1 and target range 2 to -2; setYPositionPercent replaces it.
	 */
	private float yPositionWorldUnits = MathUtilities.scaleValueToOtherRange(0.07488987f, 0.0f, 1.0f, 2.0f, -2.0f);
	/**
	 * The icon edge (24 px) and the gap (8 px) are converted to world units with the shared pixel
	 * conversion factor.
	 */
	private final float iconSizeWorldUnits = 24.0f * GLSystemProperties.getPxToWorldUnitsConversionFactor();
	private final float spacerWorldUnits = 8.0f * GLSystemProperties.getPxToWorldUnitsConversionFactor();

    //== Constructor  ===============================================

    public StatusBarRenderer() {

        // Injection fills texturedProgram. Field initializers have already run, so the position
        // and size are set before setUpInitModelMatrix reads them, and matrices must be created
        // before that call.
        SharedCommonProgramComponent.getComponent().inject(this);

        modelList = new Model[4];

		airplaneIcon = ModelLoader.createUnitQuadModel();
		chargingIcon = ModelLoader.createUnitQuadModel();
		doNotDisturbIcon = ModelLoader.createUnitQuadModel();
		noConnectivityIcon = ModelLoader.createUnitQuadModel();

		matrices = new GLMatrixManager();
		setUpInitModelMatrix();
	}

    //== Injected  ===============================================

	@Inject TexturedProgram texturedProgram;

    //== Private Instance  ===============================================

	private Model airplaneIcon;
	private Model chargingIcon;
	private Model doNotDisturbIcon;
	private Model noConnectivityIcon;
	private GLMatrixManager matrices;

    //== Private  ===============================================

	private void drawAtXPosition(Model model, float xPositionWorldUnits) {
		// translateMatrix is reset to identity once per draw, so only its x translation entry
		// changes between icons; it is index 12 in column-major order. Multiplying it on the left
		// applies the shift after the scale and y offset held in initModelMatrix.
		matrices.translateMatrix[12] = xPositionWorldUnits;
		Matrix.multiplyMM(matrices.mMatrix, 0, matrices.translateMatrix, 0, matrices.initModelMatrix, 0);
		Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
		texturedProgram.draw(model, matrices.mvpMatrix);
	}

	private void printDebugState () {
	}

	private void setTextureOnModel(Model model, String resourceName) {
		Texture texture = TextureLoader.getInstance().createTexture(resourceName);
		model.getObject(0).getMesh(0).getMaterial().setDiffuseTexture(texture);
	}

	/**
	 * Translating and then scaling the same matrix scales the quad about its own centre before
	 * placing it at yPositionWorldUnits, so the y offset is not multiplied by the icon size.
	 */
	private void setUpInitModelMatrix() {
		Matrix.setIdentityM(matrices.initModelMatrix, 0);
		Matrix.translateM(matrices.initModelMatrix, 0, 0.0f, yPositionWorldUnits, 0.0f);
		Matrix.scaleM(matrices.initModelMatrix, 0, iconSizeWorldUnits, iconSizeWorldUnits, 1.0f);
	}


    //== Package-private  ===============================================

	void draw(boolean overlaps) {
		int num = 0;

		if (doNotDisturbOn) {
			modelList[num++] = doNotDisturbIcon;
		}

		if (airplaneModeOn) {
			modelList[num++] = airplaneIcon;
		}

		// No connectivity icon coupled with airplane mode icon
		if (!hasConnectivity && !airplaneModeOn) {
			modelList[num++] = noConnectivityIcon;
		}

		if (powerConnected) {
			modelList[num++] = chargingIcon;
		}

		if (num == 0) {
			return;
		}

		// Worked in pixels, three icons give a row width of 24*3 + 8*2 = 88. The first centre is
		// -44 + 12 = -32, and the next centres are 0 and 32, so the row is centred on x = 0.
		float totalIconLengthWorldUnits = iconSizeWorldUnits * num + spacerWorldUnits * (num - 1);
		float xPositionWorldUnits = -((totalIconLengthWorldUnits) / 2.0f) + iconSizeWorldUnits / 2.0f;
		Matrix.setIdentityM(matrices.translateMatrix, 0);

		// Depth testing is off while the flat icons draw, so existing depth values cannot hide
		// them; it is turned back on afterwards.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		for (int i = 0; i < num; i++) {
			drawAtXPosition(modelList[i], xPositionWorldUnits);
			xPositionWorldUnits += iconSizeWorldUnits + spacerWorldUnits;
		}
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

	}

	void setAirplaneIcon(String airplaneIconPath) {
		setTextureOnModel(airplaneIcon, airplaneIconPath);
	}

	void setAirplaneModeOn(boolean value) {
		airplaneModeOn = value;
		printDebugState();
	}

	void setChargingIcon(String chargingIconPath) {
		setTextureOnModel(chargingIcon, chargingIconPath);
	}

	void setDoNotDisturbIcon(String doNotDisturbIconPath) {
		setTextureOnModel(doNotDisturbIcon, doNotDisturbIconPath);
	}

	void setDoNotDisturbOn(boolean value) {
		doNotDisturbOn = value;
		printDebugState();
	}

	void setHasConnectivity(boolean value) {
		hasConnectivity = value;
		printDebugState();
	}

	void setNoConnectivityIcon(String noConnectivityIconPath) {
		setTextureOnModel(noConnectivityIcon, noConnectivityIconPath);
	}

	void setPowerConnected(boolean value) {
		powerConnected = value;
		printDebugState();
	}

	void setYPositionPercent(float yPositionPercent) {
		// The y offset is built into initModelMatrix, so that matrix is rebuilt for the new value
		// to take effect.
		yPositionWorldUnits = MathUtilities.scaleValueToOtherRange(yPositionPercent, 0.0f, 1.0f, 2.0f, -2.0f);
		setUpInitModelMatrix();
	}

}
