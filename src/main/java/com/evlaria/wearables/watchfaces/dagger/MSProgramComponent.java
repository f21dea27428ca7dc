/*
 * Declares the injection entry points for the watch faces, their ranged-value and quad renderers,
 * and MSHands. There is one inject overload per class, and each fills that object's engine program
 * dependencies from the component. The implementation memoizes each program per component
 * instance, so every object injected from the same component shares those program objects.
 */
package com.evlaria.wearables.watchfaces.dagger;

import com.solrerio.engine.dagger.WatchFaceScope;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogRangedValueRenderer;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFace;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFace;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconActivityProgressRVRenderer;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFace;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFace;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFace;
import com.evlaria.wearables.watchfaces.quadrant.QuadLTRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadRVRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadSTRenderer;
import com.evlaria.wearables.watchfaces.quadrant.QuadSmallImageRenderer;
import com.evlaria.wearables.watchfaces.util.MSHands;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace;

/**
 * The scope annotation marks the component whose memoized programs are reused across all of its
 * inject calls.
 */
@WatchFaceScope
public interface MSProgramComponent {
  /**
   * Adding a class here requires a matching injector and inject overload in
   * DaggerMSProgramComponent, which implements every method by forwarding.
   */
  void inject(MSCommandAnalogRangedValueRenderer mSCommandAnalogRangedValueRenderer);

  void inject(MSCommandAnalogWatchFace mSCommandAnalogWatchFace);

  void inject(MSCustomizableDigitalWatchFace mSCustomizableDigitalWatchFace);

  void inject(MSDigitalDeaconActivityProgressRVRenderer mSDigitalDeaconActivityProgressRVRenderer);

  void inject(MSDigitalDeaconWatchFace mSDigitalDeaconWatchFace);

  void inject(MSDynamicAnalogWatchFace mSDynamicAnalogWatchFace);

  void inject(MSFrameDigitalWatchFace mSFrameDigitalWatchFace);

  void inject(MSPathAnalogWatchFace mSPathAnalogWatchFace);

  void inject(MSQuadrantWatchFace mSQuadrantWatchFace);

  void inject(QuadLTRenderer quadLTRenderer);

  void inject(QuadRVRenderer quadRVRenderer);

  void inject(QuadSTRenderer quadSTRenderer);

  void inject(QuadSmallImageRenderer quadSmallImageRenderer);

  void inject(MSHands msHands);
  
  void inject(MSVapor2WatchFace mSVapor2WatchFace);
}
