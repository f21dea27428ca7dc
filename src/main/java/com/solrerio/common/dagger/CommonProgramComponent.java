/*
 * Declares one members-injection method per common watch-face class. DaggerCommonProgramComponent
 * implements them, and SharedCommonProgramComponent holds the instance callers reach through
 * getComponent. Each method fills the shader-program fields of the object passed in.
 */
package com.solrerio.common.dagger;

import com.solrerio.common.GLShape;
import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.renderer.BaseIconRenderer;
import com.solrerio.common.complication.renderer.BaseLargeImageRenderer;
import com.solrerio.common.complication.renderer.BaseLongTextRenderer;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.common.complication.renderer.BaseShortTextRenderer;
import com.solrerio.common.complication.renderer.BaseSmallImageRenderer;
import com.solrerio.common.statusbar.StatusBarRenderer;
import com.solrerio.engine.dagger.WatchFaceScope;

/**
 * Members-injection entry points for the common watch-face classes, under WatchFaceScope.
 */
@WatchFaceScope
public interface CommonProgramComponent {
  /**
   * The implementation does nothing, so calling it on an engine has no effect.
   */
  void inject(GLWatchFaceService.Engine engine);

  void inject(GLWatchFace glWatchFace);

  void inject(GLShape glShape);

  void inject(BaseLongTextRenderer baseLongTextRenderer);

  void inject(BaseRangedValueRenderer baseRangedValueRenderer);

  void inject(BaseShortTextRenderer baseShortTextRenderer);

  void inject(BaseIconRenderer baseIconRenderer);

  void inject(BaseSmallImageRenderer baseSmallImageRenderer);

  void inject(BaseLargeImageRenderer baseLargeImageRenderer);

  void inject(StatusBarRenderer statusBarRenderer);
}
