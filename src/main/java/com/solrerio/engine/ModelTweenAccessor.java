/*
 * Adapts Model to the aurelienribon Tween Engine by mapping each tween type constant to one or
 * more of the model's position, rotation and scale values. The engine calls getValues to read the
 * current values into an array and uses the returned count to know how many entries to
 * interpolate. It then calls setValues with the interpolated values in the same order. The two
 * switches must stay in step: each type has to read and write the same components in the same
 * slots.
 */
package com.solrerio.engine;

import aurelienribon.tweenengine.TweenAccessor;

public class ModelTweenAccessor implements TweenAccessor<Model> {

    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;
    public static final int POSITION_Z = 3;
    public static final int POSITION_XY = 4;
    public static final int POSITION_XYZ = 5;
    public static final int ROTATION_X = 6;
    public static final int ROTATION_Y = 7;
    public static final int ROTATION_Z = 8;
    public static final int SCALE_X = 9;
    public static final int SCALE_Y = 10;
    public static final int SCALE_Z = 11;
    public static final int SCALE_XYZ = 12;
    /**
     * Reads only scale X but writes that one value to all three axes, so a model with unequal
     * scales snaps to a uniform scale taken from X on the first update.
     */
    public static final int SCALE_UNIFORM = 13;

    @Override
    public int getValues(Model t, int tweenType, float[] returnValues) {
        // Slot order here, for example X, Y, Z in returnValues[0..2], must match the arg indices
        // that setValues reads for the same type.
        switch(tweenType) {
            case POSITION_X:
                returnValues[0] = t.getPositionX();
                return 1;
            case POSITION_Y:
                returnValues[0] = t.getPositionY();
                return 1;
            case POSITION_Z:
                returnValues[0] = t.getPositionZ();
                return 1;
            case POSITION_XY:
                returnValues[0] = t.getPositionX();
                returnValues[1] = t.getPositionY();
                return 2;
            case POSITION_XYZ:
                returnValues[0] = t.getPositionX();
                returnValues[1] = t.getPositionY();
                returnValues[2] = t.getPositionZ();
                return 3;
            case ROTATION_X:
                returnValues[0] = t.getRotationX();
                return 1;
            case ROTATION_Y:
                returnValues[0] = t.getRotationY();
                return 1;
            case ROTATION_Z:
                returnValues[0] = t.getRotationZ();
                return 1;
            case SCALE_X:
                returnValues[0] = t.getScaleX();
                return 1;
            case SCALE_Y:
                returnValues[0] = t.getScaleY();
                return 1;
            case SCALE_Z:
                returnValues[0] = t.getScaleZ();
                return 1;
            case SCALE_XYZ:
                returnValues[0] = t.getScaleX();
                returnValues[1] = t.getScaleY();
                returnValues[2] = t.getScaleZ();
                return 3;
            case SCALE_UNIFORM:
                returnValues[0] = t.getScaleX();
                return 1;
            // Unknown types return -1, and setValues ignores them.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Model t, int tweenType, float[] arg) {
        switch(tweenType) {
            case POSITION_X:
                t.setPositionX(arg[0]);
                break;
            case POSITION_Y:
                t.setPositionY(arg[0]);
                break;
            case POSITION_Z:
                t.setPositionZ(arg[0]);
                break;
            case POSITION_XY:
                // Both values are written in the same order getValues read them: arg[0] is X and
                // arg[1] is Y.
                t.setPositionX(arg[0]);
                t.setPositionY(arg[1]);
                break;
            case POSITION_XYZ:
                t.setPositionX(arg[0]);
                t.setPositionY(arg[1]);
                t.setPositionZ(arg[2]);
                break;
            case ROTATION_X:
                t.setRotationX(arg[0]);
                // Nothing follows the switch, so return and break end the method the same way.
                return;
            case ROTATION_Y:
                t.setRotationY(arg[0]);
                return;
            case ROTATION_Z:
                t.setRotationZ(arg[0]);
                return;
            case SCALE_X:
                t.setScaleX(arg[0]);
                return;
            case SCALE_Y:
                t.setScaleY(arg[0]);
                return;
            case SCALE_Z:
                t.setScaleZ(arg[0]);
                return;
            case SCALE_XYZ:
                t.setScaleX(arg[0]);
                t.setScaleY(arg[1]);
                t.setScaleZ(arg[2]);
                return;
            case SCALE_UNIFORM:
                // The single tweened value drives all three axes at once.
                t.setScaleX(arg[0]);
                t.setScaleY(arg[0]);
                t.setScaleZ(arg[0]);
                return;
            default:
                return;
        }
    }
}
