package com.solrerio.engine;

/**
 * A renderer whose frame rate can be set.
 */
public interface GLFrameRateSettable {

    void setFramesPerSecond(int framesPerSecond);

    int getFramesPerSecond();
}
