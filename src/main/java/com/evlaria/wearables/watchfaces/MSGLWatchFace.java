package com.evlaria.wearables.watchfaces;

import android.content.Context;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.dagger.DaggerCommonProgramComponent;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.evlaria.wearables.watchfaces.dagger.DaggerMSProgramComponent;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

/**
 * MSGLWatchface extends the basic GLWatchFace and has some things extra initialization for MS programs.
 * Use this watchface class instead of the generic in GLwatchFace if you are using MS programs.
 *
 */
public abstract class MSGLWatchFace extends GLWatchFace {

    @Override
    public void surfaceCreated(Context context) {
        // The base setup returns before either component is set. Code reached from
        // super.surfaceCreated cannot rely on this call's components. Each call replaces both
        // components with newly built ones.
        super.surfaceCreated(context);

        //init some common program sharing objects.
        SharedCommonProgramComponent.setComponent(DaggerCommonProgramComponent.builder().build());

        //init some MS specific program sharing objects.
        SharedMSProgramComponent.setComponent(DaggerMSProgramComponent.builder().build());
    }
}
